/*
 * Small file and stream helpers: copying between files and streams with java.nio Files, closing
 * without throwing, and deleting a folder tree depth-first.
 */
package com.melnelor.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * <p> 描述: 输入输出工具 </br>
 */
public class IoUtil {

	/**
	 * <p> 描述：将文件内容写入输出流</p>
	 */
	public static void write(File file, OutputStream os) throws IOException {
		// The output stream is left open; the caller owns it.
		Files.copy(file.toPath(), os);
	}

	/**
	 * <p> 描述：将输入流保存为文件</p>
	 */
	public static void write(InputStream is, File file) throws IOException {
		// Replaces an existing file and leaves the input stream open.
		Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void closeQuietly(AutoCloseable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			// Close failures are logged as warnings and not rethrown.
			LogUtil.warn(IoUtil.class, e.getMessage());
		}
	}

	/**
	 * <p> 描述：删除文件，文件夹连同其内容一起删除</p>
	 */
	public static void deleteQuietly(File file) {
		if (file == null) {
			return;
		}
		// listFiles returns null for plain files and unreadable paths, which ends the recursion;
		// children are deleted first because a folder that is not empty cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteQuietly(child);
			}
		}
		// A failed delete is ignored.
		file.delete();
	}
}
