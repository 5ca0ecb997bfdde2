/*
 * Helpers for file name extensions and for folders under java.io.tmpdir.
 */
package com.melnelor.common.util;

import java.io.File;

/**
 * <p> 描述: 路径工具 </br>
 */
public class PathUtil {

	/**
	 * <p> 描述：返回文件扩展名（带点，如 .xml），没有扩展名时返回空串</p>
	 */
	public static String getFileExt(String fileName) {
		int index = fileName.lastIndexOf('.');
		// Takes everything from the last dot, so 'a.tar.gz' gives '.gz'.
		return index < 0 ? "" : fileName.substring(index);
	}

	/**
	 * <p> 描述：返回（并创建）临时目录下的文件夹</p>
	 */
	public static File createTmpDir(String name) {
		File dir = new File(System.getProperty("java.io.tmpdir"), name);
		// The result of mkdirs is ignored, so a folder that already exists is reused.
		dir.mkdirs();
		return dir;
	}
}
