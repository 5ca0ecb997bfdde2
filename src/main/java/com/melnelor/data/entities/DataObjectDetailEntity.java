/*
 * Maps rows of table DC_DATAOBJECTDETAIL to an entity that implements DataObjectDetail. Each row
 * points at a data object through the FK_DATAOBJECT_ID string, and the two indexes on that column
 * serve loading all detail rows of one object. Columns are reached through the annotated getters,
 * so the @Column names set the layout. Most text columns are declared with 200 characters. The
 * flags and the multiplicity are nullable Integers, so an unset value reads back as null rather
 * than 0.
 */
package com.melnelor.data.entities;

import com.melnelor.data.DataObjectDetail;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DC_DATAOBJECTDETAIL", indexes = {
    @Index(columnList = "FK_DATAOBJECT_ID"),
    @Index(columnList = "ID,FK_DATAOBJECT_ID")})
public class DataObjectDetailEntity implements Serializable, DataObjectDetail
{
	private static final long serialVersionUID = 2279714380893817303L;

	private String id;							//主键
	private String objdetailname; 				// 对象名称
	private String metadataobjectitem; 			// 对象
	private String source; 						// 数据源
	private String fielddatatype; 				// 字段数据类型
	private String copydata;
	// The length is stored as a String in a 200-character column, so nothing here checks that it
	// is numeric; callers must parse it themselves.
	private String length; 						// 长度
	private String relationobject; 				// 关联表
	private String relationfield; 				// 关联字段
	private String relationfieldoperator;		// 关联字段运算符
	private Integer isRelationField; 			// 是否为关联字段   1是 0否
	private Integer multiplicity;				//关联字段运算符集合
	private Integer islog; 						// 是否保存日志
	private String dataObjectId; 				// 对象ID

	@Override
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 40, nullable = false, unique = true)
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	@Column(name = "OBJDETAILNAME", length = 200)
	public String getObjdetailname() {
		return objdetailname;
	}

	@Override
	public void setObjdetailname(String objdetailname) {
		this.objdetailname = objdetailname;
	}

	@Override
	@Column(name = "METADATAOBJECTITEM", length = 200)
	public String getMetadataobjectitem() {
		return metadataobjectitem;
	}

	@Override
	public void setMetadataobjectitem(String metadataobjectitem) {
		this.metadataobjectitem = metadataobjectitem;
	}

	@Override
	@Column(name = "SOURCE", length = 200)
	public String getSource() {
		return source;
	}

	@Override
	public void setSource(String source) {
		this.source = source;
	}

	@Override
	@Column(name = "FIELDDATATYPE", length = 200)
	public String getFielddatatype() {
		return fielddatatype;
	}

	@Override
	public void setFielddatatype(String fielddatatype) {
		this.fielddatatype = fielddatatype;
	}

	// At 20 characters, COPYDATA is the narrowest text column in this table.
	@Override
	@Column(name = "COPYDATA", length = 20)
	public String getCopydata() {
		return copydata;
	}

	@Override
	public void setCopydata(String copydata) {
		this.copydata = copydata;
	}

	@Override
	@Column(name = "LENGTH", length = 200)
	public String getLength() {
		return length;
	}

	@Override
	public void setLength(String length) {
		this.length = length;
	}

	// Any Integer is accepted; the class does not limit the value to 0 or 1.
	@Override
	@Column(name = "ISRELATIONFIELD")
	public Integer getIsRelationField() {
		return isRelationField;
	}

	@Override
	public void setIsRelationField(Integer isRelationField) {
		this.isRelationField = isRelationField;
	}


	// Precision 1 with scale 0 asks for a single whole digit where the database type honors
	// precision.
	@Override
	@Column(name = "ISLOG", precision = 1, scale = 0)
	public Integer getIslog() {
		return islog;
	}

	@Override
	public void setIslog(Integer islog) {
		this.islog = islog;
	}

	@Override
	@Column(name = "RELATIONOBJECT", length = 200)
	public String getRelationobject() {
		return relationobject;
	}

	@Override
	public void setRelationobject(String relationobject) {
		this.relationobject = relationobject;
	}

	@Override
	@Column(name = "RELATIONFIELD", length = 200)
	public String getRelationfield() {
		return relationfield;
	}

	@Override
	public void setRelationfield(String relationfield) {
		this.relationfield = relationfield;
	}

	// Only 50 characters are declared for the operator text, far fewer than the 200 allowed for
	// the related object and field.
	@Override
	@Column(name = "RELATIONFIELDOPERATOR", length = 50)
	public String getRelationfieldoperator() {
		return relationfieldoperator;
	}

	@Override
	public void setRelationfieldoperator(String relationfieldoperator) {
		this.relationfieldoperator = relationfieldoperator;
	}

	// Under property access this getter and setter pair is mapped like the others, so MULTIPLICITY
	// is persisted even though the getter carries no @Override.
	@Column(name = "MULTIPLICITY")
	public Integer getMultiplicity() {
		return multiplicity;
	}

	public void setMultiplicity(Integer multiplicity) {
		this.multiplicity = multiplicity;
	}

	// Stored as a plain string with no association or cascade, so removing a data object leaves
	// its detail rows in place unless other code deletes them.
	@Override
	@Column(name = "FK_DATAOBJECT_ID")
	public String getDataObjectId() {
		return dataObjectId;
	}

	@Override
	public void setDataObjectId(String dataObjectId) {
		this.dataObjectId = dataObjectId;
	}
}
