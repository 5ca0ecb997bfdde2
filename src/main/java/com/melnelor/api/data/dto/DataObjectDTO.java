/*
 * Mutable bean for one data object in a data model: its name, description, repository, meta-object
 * reference, type codes, owning model id and its detail beans. Fields are set and read directly
 * with no checks, and the detail list starts null and is held by reference.
 */
package com.melnelor.api.data.dto;

import java.util.List;

/**
 * <p> 描述: 数据对象 </br>
 */
public class DataObjectDTO {

	private String id;

	private String objectName;

	private String description;

	private String repository;

	private String metaDataObject;

	private Integer objectType;

	/**
	 * An Integer rather than an id string like dataModelId, and null when never set.
	 */
	private Integer parent;

	/**
	 * Links back to the owning DataModelDTO by id; nothing here keeps it in step with that model's
	 * dataObjects list.
	 */
	private String dataModelId;

	private List<DataObjectDetailDTO> dataObjectDetails;

	/**
	 * Integer code whose values are not defined in this bean; DataObjectRelationDTO carries a
	 * field with the same name and type.
	 */
	private Integer loadtype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public String getMetaDataObject() {
		return metaDataObject;
	}

	public void setMetaDataObject(String metaDataObject) {
		this.metaDataObject = metaDataObject;
	}

	public Integer getObjectType() {
		return objectType;
	}

	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}

	public Integer getParent() {
		return parent;
	}

	public void setParent(Integer parent) {
		this.parent = parent;
	}

	public String getDataModelId() {
		return dataModelId;
	}

	public void setDataModelId(String dataModelId) {
		this.dataModelId = dataModelId;
	}

	public List<DataObjectDetailDTO> getDataObjectDetails() {
		return dataObjectDetails;
	}

	public void setDataObjectDetails(List<DataObjectDetailDTO> dataObjectDetails) {
		this.dataObjectDetails = dataObjectDetails;
	}

	public Integer getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(Integer loadtype) {
		this.loadtype = loadtype;
	}
}
