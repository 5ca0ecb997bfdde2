/*
 * Emptiness checks that accept null and test any object's text, plus left padding.
 */
package com.melnelor.common.util;

/**
 * <p> 描述: 字符串工具 </br>
 */
public class StringUtil {

	/**
	 * <p> 描述：对象为空或其字符串为空串</p>
	 */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().isEmpty();
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	/**
	 * <p> 描述：左侧补齐到指定长度</p>
	 */
	public static String leftPad(String str, int length, String pad) {
		StringBuilder sb = new StringBuilder(str == null ? "" : str);
		// The whole pad string is inserted each time, so a multi-character pad can overshoot, e.g.
		// leftPad('7', 4, '00') gives '00007'.
		while (sb.length() < length) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}
}
