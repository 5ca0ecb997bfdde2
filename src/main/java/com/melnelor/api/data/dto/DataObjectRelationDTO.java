/*
 * Mutable bean describing a relation between data objects: source and target table and field
 * names, bdm, bdo and bdod values with a relation-prefixed counterpart for each, a main flag, an
 * operation type, a load type and a default value. All are plain fields with getters and setters
 * and no checks.
 */
package com.melnelor.api.data.dto;

/**
 * <p> 描述: 数据对象关联关系 </br>
 */
public class DataObjectRelationDTO {

	private String id;

	private String sourceTable;

	private String sourceField;

	private String targetTable;

	private String targetField;

	/**
	 * Nullable Integer flag with no default, so readers must handle null as well as its numeric
	 * values.
	 */
	private Integer isMain;

	private String bdm;

	private String bdo;

	private String bdod;

	/**
	 * relationbdm, relationbdo and relationbdod pair field by field with bdm, bdo and bdod; the
	 * bean does not check that both sets are filled.
	 */
	private String relationbdm;

	private String relationbdo;

	private String relationbdod;

	/**
	 * optType and loadtype are Integer codes with no range enforced here.
	 */
	private Integer optType;

	private Integer loadtype;

	/**
	 * Kept as a String whatever the data type of the field it applies to, so any conversion
	 * happens in the code that reads it.
	 */
	private String defaultValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public String getTargetTable() {
		return targetTable;
	}

	public void setTargetTable(String targetTable) {
		this.targetTable = targetTable;
	}

	public String getTargetField() {
		return targetField;
	}

	public void setTargetField(String targetField) {
		this.targetField = targetField;
	}

	public Integer getIsMain() {
		return isMain;
	}

	public void setIsMain(Integer isMain) {
		this.isMain = isMain;
	}

	public String getBdm() {
		return bdm;
	}

	public void setBdm(String bdm) {
		this.bdm = bdm;
	}

	public String getBdo() {
		return bdo;
	}

	public void setBdo(String bdo) {
		this.bdo = bdo;
	}

	public String getBdod() {
		return bdod;
	}

	public void setBdod(String bdod) {
		this.bdod = bdod;
	}

	public String getRelationbdm() {
		return relationbdm;
	}

	public void setRelationbdm(String relationbdm) {
		this.relationbdm = relationbdm;
	}

	public String getRelationbdo() {
		return relationbdo;
	}

	public void setRelationbdo(String relationbdo) {
		this.relationbdo = relationbdo;
	}

	public String getRelationbdod() {
		return relationbdod;
	}

	public void setRelationbdod(String relationbdod) {
		this.relationbdod = relationbdod;
	}

	public Integer getOptType() {
		return optType;
	}

	public void setOptType(Integer optType) {
		this.optType = optType;
	}

	public Integer getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(Integer loadtype) {
		this.loadtype = loadtype;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
