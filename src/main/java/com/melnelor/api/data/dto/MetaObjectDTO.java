/*
 * Mutable bean for a meta object: a data definition's id, id type, name, description, repository,
 * modification time, save flag and Java name, plus its property list. Unlike the other beans here,
 * saveEnable starts as false and propertyList as an empty ArrayList, so a new instance can be
 * iterated at once.
 */
package com.melnelor.api.data.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p> 描述: 元对象（数据定义及其属性列表） </br>
 */
public class MetaObjectDTO {

	private String id;

	private String idType;

	/**
	 * MetaRepositoryDTO keys this object by defineName in lower case, so a null name makes that
	 * update throw.
	 */
	private String defineName;

	private String description;

	private String repository;

	private Date modifyDate;

	/**
	 * Defaults to false, but setSaveEnable(null) still stores null.
	 */
	private Boolean saveEnable = false;

	private String javaName;

	/**
	 * Each instance gets its own list; the setter replaces it by reference, and passing null
	 * brings back the null case.
	 */
	private List<MetaObjectPropertyDTO> propertyList = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getDefineName() {
		return defineName;
	}

	public void setDefineName(String defineName) {
		this.defineName = defineName;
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

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Boolean getSaveEnable() {
		return saveEnable;
	}

	public void setSaveEnable(Boolean saveEnable) {
		this.saveEnable = saveEnable;
	}

	public String getJavaName() {
		return javaName;
	}

	public void setJavaName(String javaName) {
		this.javaName = javaName;
	}

	public List<MetaObjectPropertyDTO> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<MetaObjectPropertyDTO> propertyList) {
		this.propertyList = propertyList;
	}
}
