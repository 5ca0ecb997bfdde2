/*
 * Mutable bean for one attribute of a data object: its name, meta-data item, source, data type,
 * length, relation settings, flags and the id of the owning data object. Every value is a plain
 * field with a getter and setter and no validation, so any may be null.
 */
package com.melnelor.api.data.dto;

/**
 * <p> 描述: 数据对象属性 </br>
 */
public class DataObjectDetailDTO {

	private String id;

	private String objdetailname;

	private String metadataobjectitem;

	private String source;

	private String fielddatatype;

	private String copydata;

	/**
	 * Kept as a String, not a number, so parsing it and handling a value that does not parse are
	 * left to the code that reads it.
	 */
	private String length;

	/**
	 * relationobject, relationfield and relationfieldoperator together describe a relation, but
	 * this bean does not require them to be set together.
	 */
	private String relationobject;

	private String relationfield;

	private String relationfieldoperator;

	/**
	 * isRelationField and islog are nullable Integer flags, not booleans, so readers have to
	 * handle null, zero and any other value themselves.
	 */
	private Integer isRelationField;

	private Integer islog;

	/**
	 * Back-reference to the owning DataObjectDTO by id; nothing here keeps it in step with that
	 * object's detail list.
	 */
	private String dataObjectId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjdetailname() {
		return objdetailname;
	}

	public void setObjdetailname(String objdetailname) {
		this.objdetailname = objdetailname;
	}

	public String getMetadataobjectitem() {
		return metadataobjectitem;
	}

	public void setMetadataobjectitem(String metadataobjectitem) {
		this.metadataobjectitem = metadataobjectitem;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFielddatatype() {
		return fielddatatype;
	}

	public void setFielddatatype(String fielddatatype) {
		this.fielddatatype = fielddatatype;
	}

	public String getCopydata() {
		return copydata;
	}

	public void setCopydata(String copydata) {
		this.copydata = copydata;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getRelationobject() {
		return relationobject;
	}

	public void setRelationobject(String relationobject) {
		this.relationobject = relationobject;
	}

	public String getRelationfield() {
		return relationfield;
	}

	public void setRelationfield(String relationfield) {
		this.relationfield = relationfield;
	}

	public String getRelationfieldoperator() {
		return relationfieldoperator;
	}

	public void setRelationfieldoperator(String relationfieldoperator) {
		this.relationfieldoperator = relationfieldoperator;
	}

	public Integer getIsRelationField() {
		return isRelationField;
	}

	public void setIsRelationField(Integer isRelationField) {
		this.isRelationField = isRelationField;
	}

	public Integer getIslog() {
		return islog;
	}

	public void setIslog(Integer islog) {
		this.islog = islog;
	}

	public String getDataObjectId() {
		return dataObjectId;
	}

	public void setDataObjectId(String dataObjectId) {
		this.dataObjectId = dataObjectId;
	}
}
