package com.melnelor.common.util;

import java.util.Date;

/**
 * <p> 描述: 日期工具 </br>
 */
public class DateUtil {

	/**
	 * <p> 描述：返回系统当前时间</p>
	 */
	public static Date getSysTime() {
		// Single point for reading the current time; each call returns a new Date.
		return new Date();
	}
}
