/*
 * Mutable node in a tree of data objects, where each node carries ids, names, a type and a data
 * type and may hold child nodes of the same class in propertyList. Nesting depth is not bounded by
 * this class, and the child list starts null, so walkers must treat null as no children.
 */
package com.melnelor.api.data.dto;

import java.util.List;

/**
 * <p> 描述: 数据对象树节点（表或字段） </br>
 */
public class DataObjectTreeDTO {

	private String id;

	private String name;

	private String description;

	private String javaName;

	/**
	 * Free text; nothing here ties its value to whether propertyList is filled.
	 */
	private String type;

	private String dataModelId;

	private String dataObjectId;

	private String dataType;

	/**
	 * Self-typed children make the tree recursive, and nothing here prevents a node from listing
	 * itself or an ancestor, so recursive walks rely on callers building a true tree.
	 */
	private List<DataObjectTreeDTO> propertyList;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDataModelId() {
		return dataModelId;
	}

	public void setDataModelId(String dataModelId) {
		this.dataModelId = dataModelId;
	}

	public String getDataObjectId() {
		return dataObjectId;
	}

	public void setDataObjectId(String dataObjectId) {
		this.dataObjectId = dataObjectId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public List<DataObjectTreeDTO> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<DataObjectTreeDTO> propertyList) {
		this.propertyList = propertyList;
	}
}
