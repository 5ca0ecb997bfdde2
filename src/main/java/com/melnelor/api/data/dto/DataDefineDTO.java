/*
 * Mutable bean describing a data definition: id, name, repository, description, layout content,
 * last modification time, a save flag and an id type. Every property is a plain field with a
 * getter and setter and none is checked, so any may be null.
 */
package com.melnelor.api.data.dto;

import java.util.Date;

/**
 * <p> 描述: 数据定义 </br>
 */
public class DataDefineDTO {

	private String id;

	private String defineName;

	private String repository;

	private String description;

	private String layoutContent;

	/**
	 * Date is mutable and is stored and returned by reference, so changing the returned Date
	 * changes this bean's value too.
	 */
	private Date modifyDate;

	/**
	 * Held as a nullable Integer here, while MetaObjectDTO keeps saveEnable as a Boolean
	 * defaulting to false, so code copying between the two must convert and handle null.
	 */
	private Integer saveEnable;

	private String idType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefineName() {
		return defineName;
	}

	public void setDefineName(String defineName) {
		this.defineName = defineName;
	}

	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLayoutContent() {
		return layoutContent;
	}

	public void setLayoutContent(String layoutContent) {
		this.layoutContent = layoutContent;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Integer getSaveEnable() {
		return saveEnable;
	}

	public void setSaveEnable(Integer saveEnable) {
		this.saveEnable = saveEnable;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}
}
