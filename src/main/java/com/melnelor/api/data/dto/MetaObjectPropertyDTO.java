/*
 * Mutable bean for one property of a meta object: its name, description, Java name, Java type,
 * length and a log flag that starts as false.
 */
package com.melnelor.api.data.dto;

/**
 * <p> 描述: 元对象属性 </br>
 */
public class MetaObjectPropertyDTO {

	private String name;

	private String description;

	private String javaName;

	private String javaType;

	/**
	 * Kept as a String, so readers parse it themselves.
	 */
	private String length;

	/**
	 * Defaults to false, but setIsLog(null) still stores null.
	 */
	private Boolean isLog = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getJavaName() {
		return javaName;
	}

	public void setJavaName(String javaName) {
		this.javaName = javaName;
	}

	public String getJavaType() {
		return javaType;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public Boolean getIsLog() {
		return isLog;
	}

	public void setIsLog(Boolean isLog) {
		this.isLog = isLog;
	}
}
