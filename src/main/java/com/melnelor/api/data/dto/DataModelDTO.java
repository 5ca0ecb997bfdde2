/*
 * Mutable bean for a data model: id, name, description, its data objects and custom objects, a
 * modified marker and a modification time. Both lists start null and are held by reference, so
 * callers must check for null before iterating.
 */
package com.melnelor.api.data.dto;

import java.util.Date;
import java.util.List;

/**
 * <p> 描述: 数据模型 </br>
 */
public class DataModelDTO {

	private String id;

	private String modelName;

	private String description;

	private List<DataObjectDTO> dataObjects;

	private List<CustomDataObjectDTO> customDataObjects;

	/**
	 * Nullable Integer with no range enforced here, so an unset value stays null rather than zero.
	 */
	private Integer modified;

	/**
	 * Stored and returned by reference, like both lists.
	 */
	private Date modifyDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<DataObjectDTO> getDataObjects() {
		return dataObjects;
	}

	public void setDataObjects(List<DataObjectDTO> dataObjects) {
		this.dataObjects = dataObjects;
	}

	public List<CustomDataObjectDTO> getCustomDataObjects() {
		return customDataObjects;
	}

	public void setCustomDataObjects(List<CustomDataObjectDTO> customDataObjects) {
		this.customDataObjects = customDataObjects;
	}

	public Integer getModified() {
		return modified;
	}

	public void setModified(Integer modified) {
		this.modified = modified;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
}
