/*
 * Maps rows of table DC_CUSTOMDATAOBJECT to an entity that implements CustomDataObject. The @Id
 * annotation sits on a getter, so JPA uses property access: it reads and writes each column
 * through the getter and setter pairs, and the @Column names, not the field names, set the table
 * layout. A row is tied to its model only through the indexed DATAMODEL_ID string.
 */
package com.melnelor.data.entities;

import com.melnelor.data.CustomDataObject;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DC_CUSTOMDATAOBJECT", indexes = {
    @Index(columnList = "DATAMODEL_ID"),
    @Index(columnList = "ID,DATAMODEL_ID")})
public class CustomDataObjectEntity implements Serializable, CustomDataObject
{
	// Fixes the serialized form's version so that a serialized instance can still be read after
	// compatible edits to the class.
	private static final long serialVersionUID = -2335932492933762219L;

	private String id;							//主键
	private String objectname; 					// 对象名称

	private String description; 				// 描述
	private String objecttype;
	private Integer parent; 						// 组id
	private Integer sortNo;
	private String dataModelId; 				// 模型ID

	// Hibernate's uuid generator fills this key when a new entity is saved, so callers normally
	// leave it unset; the column holds up to 40 characters.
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
	@Column(name = "OBJECTNAME", length = 100)
	public String getObjectname() {
		return objectname;
	}

	@Override
	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}

	@Override
	@Column(name = "DESCRIPTION", length = 200)
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "OBJECTTYPE", length = 100)
	public String getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(String objecttype) {
		this.objecttype = objecttype;
	}

	@Override
	@Column(name = "PARENT")
	public Integer getParent() {
		return parent;
	}

	@Override
	public void setParent(Integer parent) {
		this.parent = parent;
	}

	@Override
	@Column(name = "SORTNO")
	public Integer getSortNo() {
		return sortNo;
	}

	@Override
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	// The mapping declares no JPA association here, so nothing in it loads the model or checks
	// that this id exists.
	@Override
	@Column(name = "DATAMODEL_ID")
	public String getDataModelId() {
		return dataModelId;
	}

	@Override
	public void setDataModelId(String dataModelId) {
		this.dataModelId = dataModelId;
	}
}
