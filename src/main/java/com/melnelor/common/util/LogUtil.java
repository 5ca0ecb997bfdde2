/*
 * Routes messages to SLF4J loggers named after the source, which may be a Class or any object
 * whose class is then used; error(Throwable) logs under LogUtil itself.
 */
package com.melnelor.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p> 描述: 日志工具 </br>
 */
public class LogUtil {

	public static void info(Object source, String message) {
		logger(source).info(message);
	}

	public static void warn(Object source, String message) {
		logger(source).warn(message);
	}

	public static void error(Object source, Throwable e) {
		logger(source).error(e.getMessage(), e);
	}

	public static void error(Throwable e) {
		error(LogUtil.class, e);
	}

	private static Logger logger(Object source) {
		// A null source throws NullPointerException.
		return LoggerFactory.getLogger(source instanceof Class ? (Class<?>) source : source.getClass());
	}
}
