/*
 * Carries the outcome of an API call as a status flag, an optional message and an optional
 * payload; callers build it only through the static factories, since there are no setters.
 */
package com.melnelor.common.util.data;

/**
 * <p> 描述: 接口返回结果 </br>
 */
public class Result {

	private boolean status;

	private String msg;

	private Object data;

	public static Result success() {
		return success(null);
	}

	public static Result success(Object data) {
		Result result = new Result();
		result.status = true;
		result.data = data;
		return result;
	}

	public static Result successMsg(String msg) {
		Result result = success(null);
		result.msg = msg;
		return result;
	}

	/**
	 * Status stays at its default false and data stays null, so only the message tells callers
	 * what went wrong.
	 */
	public static Result failure(String msg) {
		Result result = new Result();
		result.msg = msg;
		return result;
	}

	public boolean isStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
