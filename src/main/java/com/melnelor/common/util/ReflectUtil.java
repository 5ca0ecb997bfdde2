/*
 * Checks whether a class name can be loaded and returns false for an empty name, a missing class
 * or a linkage failure alike.
 */
package com.melnelor.common.util;

/**
 * <p> 描述: 反射工具 </br>
 */
public class ReflectUtil {

	/**
	 * <p> 描述：类名是否可以加载</p>
	 */
	public static boolean isValidClass(String className) {
		if (StringUtil.isEmpty(className)) {
			return false;
		}
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}
}
