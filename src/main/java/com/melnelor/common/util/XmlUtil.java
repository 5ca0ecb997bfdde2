/*
 * Reads and writes dom4j documents and packs them into .bml files, which are zip archives of XML
 * files. xml2File writes a document into a new temp folder, and getBmlFile(File, String) zips it
 * in the same folder and deletes the XML. getBmlFile(InputStream, String) saves an upload into its
 * own temp folder, and getUnZipFile extracts it there. Each temp folder has a random UUID name, so
 * separate calls do not write into the same folder.
 */
package com.melnelor.common.util;

import cn.hutool.core.bean.BeanUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * <p> 描述: XML 与 .bml（xml文件的zip包）工具 </br>
 */
public class XmlUtil {

	public static Document createDocument() {
		return DocumentHelper.createDocument();
	}

	public static Document readDocument(InputStream is) {
		try {
			return new SAXReader().read(is);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		} finally {
			// The caller's stream is closed whether parsing succeeded or not.
			IoUtil.closeQuietly(is);
		}
	}

	/**
	 * <p> 描述：把元素的子元素按名称写入对象的同名属性（按属性类型转换）</p>
	 */
	public static <T> T element2Object(Element element, T object) {
		Map<String, Object> values = new HashMap<>();
		// Only direct children are read, each as its text; when a child name repeats, the last
		// value wins.
		for (Element child : element.elements()) {
			values.put(child.getName(), child.getText());
		}
		// Hutool converts each text value to the type of the property with the same name.
		return BeanUtil.fillBeanWithMap(values, object, false);
	}

	/**
	 * <p> 描述：把XML文档写到临时文件夹下的文件</p>
	 */
	public static File xml2File(Document document, String fileName) {
		File file = new File(PathUtil.createTmpDir(UUID.randomUUID().toString()), fileName);
		try (OutputStream os = new FileOutputStream(file)) {
			// Written with dom4j's default output format, without pretty-printing.
			XMLWriter writer = new XMLWriter(os, new OutputFormat());
			writer.write(document);
			writer.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return file;
	}

	/**
	 * <p> 描述：把xml文件打包成同一文件夹下的.bml文件，并删除xml文件</p>
	 */
	public static File getBmlFile(File xmlFile, String name) {
		// '.bml' is added unless the name already ends with it, e.g. model gives model.bml.
		File bmlFile = new File(xmlFile.getParentFile(), name.endsWith(".bml") ? name : name + ".bml");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(bmlFile))) {
			// The single entry is named after the XML file, so getUnZipFile restores it under the
			// same name.
			zos.putNextEntry(new ZipEntry(xmlFile.getName()));
			IoUtil.write(xmlFile, zos);
			zos.closeEntry();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The XML file is deleted only after try-with-resources has closed the zip stream; a
		// failed delete is ignored.
		xmlFile.delete();
		return bmlFile;
	}

	/**
	 * <p> 描述：把上传的.bml保存为临时文件夹下的文件</p>
	 */
	public static File getBmlFile(InputStream is, String name) {
		// Only the last path segment of name is kept, so a name with folder parts still ends up
		// directly in the new temp folder.
		File bmlFile = new File(PathUtil.createTmpDir(UUID.randomUUID().toString()), new File(name).getName());
		try {
			IoUtil.write(is, bmlFile);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return bmlFile;
	}

	/**
	 * <p> 描述：把.bml解压到它所在的文件夹，返回该文件夹</p>
	 */
	public static File getUnZipFile(File bmlFile) {
		File dir = bmlFile.getParentFile();
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(bmlFile))) {
			for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
				// Entries are written flat into the .bml's folder under their last name segment;
				// folder entries are skipped, and entries with the same file name overwrite each
				// other.
				if (!entry.isDirectory()) {
					IoUtil.write(zis, new File(dir, new File(entry.getName()).getName()));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return dir;
	}
}
