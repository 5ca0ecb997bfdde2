/*
 * Maps rows of table DC_DATAOBJECT to an entity that implements DataObject. Each row holds its
 * owning model's id in FK_DATAMODEL_ID. The composite indexes start with that column, so queries
 * by model, by model and name, or by model, repository and name can use them. The list of detail
 * items is @Transient, so it is never loaded or saved with the row and stays null until other code
 * sets it. Columns come from the annotated getters under property access.
 */
package com.melnelor.data.entities;

import com.melnelor.data.DataObject;
import com.melnelor.data.DataObjectDetail;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DC_DATAOBJECT", indexes = {
		@Index(columnList = "FK_DATAMODEL_ID"),
		@Index(columnList = "FK_DATAMODEL_ID,OBJECTNAME"),
		@Index(columnList = "FK_DATAMODEL_ID,REPOSITORY,OBJECTNAME"),
		@Index(columnList = "ID,FK_DATAMODEL_ID"),
		@Index(columnList = "ID,FK_DATAMODEL_ID,OBJECTNAME"),
		@Index(columnList = "ID,FK_DATAMODEL_ID,REPOSITORY,OBJECTNAME")})
public class DataObjectEntity implements Serializable, DataObject
{
	private static final long serialVersionUID = -2335932492933762219L;

	private String id;							// 主键
	private String objectName; 					// 对象名称
	private String description; 				// 描述
	private String repository; 					// 数据仓库名
	private String metaDataObject; 				// 元数据对象
	private Integer parent; 					// 上级对象
	// Nothing in this class applies the default of 0; a new instance holds null until a value is
	// set.
	private Integer loadtype; 					// 加载方式  1、全加载 0、部分加载 默认 0
	private String dataModelId; 				// 模型ID
    // An Integer mapped to OBJECTTYPE; the entity does not check its value.
    private Integer objectType;

	private List<DataObjectDetail> dataObjectDetails;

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
	@Column(name = "OBJECTNAME", length = 200)
	public String getObjectName() {
		return objectName;
	}

	@Override
	public void setObjectName(String objectName) {
		this.objectName = objectName;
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

	// Together with FK_DATAMODEL_ID and OBJECTNAME, this column forms the widest index prefix on
	// the table.
	@Override
	@Column(name = "REPOSITORY", length = 200)
	public String getRepository() {
		return repository;
	}

	@Override
	public void setRepository(String repository) {
		this.repository = repository;
	}

	@Override
	@Column(name = "METADATAOBJECT", length = 200)
	public String getMetaDataObject() {
		return metaDataObject;
	}

	@Override
	public void setMetaDataObject(String metaDataObject) {
		this.metaDataObject = metaDataObject;
	}

	@Override
	@Column(name = "PARENT")
	public Integer getParent() {
		return this.parent;
	}

	@Override
	public void setParent(Integer parent) {
		this.parent = parent;
	}

	@Override
	@Column(name = "LOADTYPE")
	public Integer getLoadtype() {
		return loadtype;
	}

	@Override
	public void setLoadtype(Integer loadtype) {
		this.loadtype = loadtype;
	}

	// This is only a string column. The mapping declares no @ManyToOne, so the model is never
	// loaded from here and the id is not checked.
	@Override
	@Column(name = "FK_DATAMODEL_ID")
	public String getDataModelId() {
		return dataModelId;
	}

	@Override
	public void setDataModelId(String dataModelId) {
		this.dataModelId = dataModelId;
	}

	// Returns the stored list without copying it, so edits a caller makes to the list are seen by
	// this entity.
	@Override
	@Transient
	public List<DataObjectDetail> getDataObjectDetails() {
		return this.dataObjectDetails;
	}

	@Override
	public void setDataObjectDetails(List<DataObjectDetail> dataObjectDetails) {
		this.dataObjectDetails = dataObjectDetails;
	}

	@Override
	@Column(name = "OBJECTTYPE")
	public Integer getObjectType() {
		return objectType;
	}

	@Override
	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}
}
