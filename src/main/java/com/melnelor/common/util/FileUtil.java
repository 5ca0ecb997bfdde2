package com.melnelor.common.util;

import java.io.File;

/**
 * <p> 描述: 文件工具 </br>
 */
public class FileUtil {

	/**
	 * <p> 描述：删除文件夹及其内容</p>
	 */
	public static void delFolder(String folderPath) {
		// Failures are not reported, and a missing folder is a no-op.
		IoUtil.deleteQuietly(new File(folderPath));
	}
}
