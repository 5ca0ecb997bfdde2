/*
 * Plain mutable bean holding one custom field's name and description, each with a getter and
 * setter and no checks on either value.
 */
package com.melnelor.api.data.dto;

/**
 * <p> 描述: 自定义对象字段 </br>
 */
public class CustomDataFieldDTO {

	private String name;

	private String description;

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
}
