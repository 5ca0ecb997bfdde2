/*
 * Mutable bean for a custom object: an id, a name, a description and a list of field beans, all
 * read and written through getters and setters with no validation. Every value may be null.
 */
package com.melnelor.api.data.dto;

import java.util.List;

/**
 * <p> 描述: 自定义对象 </br>
 */
public class CustomDataObjectDTO {

	private String id;

	private String name;

	private String description;

	private List<CustomDataFieldDTO> custionDataFields;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 自定义对象实体的对象名称即为名称
	 */
	public void setObjectname(String objectname) {
		// Second setter for the same name field as setName, so input carrying objectname fills
		// name, and whichever of the two setters runs last wins.
		this.name = objectname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<CustomDataFieldDTO> getCustionDataFields() {
		return custionDataFields;
	}

	public void setCustionDataFields(List<CustomDataFieldDTO> custionDataFields) {
		// Stores the caller's list reference as is, so getCustionDataFields hands back that same
		// list and later changes to it show through.
		this.custionDataFields = custionDataFields;
	}
}
