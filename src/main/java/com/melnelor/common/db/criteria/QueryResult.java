/*
 * Pairs a total count with a row list; getRows casts the list to whatever element type the caller
 * asks for without checking, so a wrong type fails only when elements are read.
 */
package com.melnelor.common.db.criteria;

import java.util.List;

/**
 * <p> 描述: 查询结果（总数与行） </br>
 */
public class QueryResult {

	private final long total;

	private final List<?> rows;

	public QueryResult(long total, List<?> rows) {
		this.total = total;
		this.rows = rows;
	}

	public long getTotal() {
		return total;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getRows() {
		return (List<T>) rows;
	}
}
