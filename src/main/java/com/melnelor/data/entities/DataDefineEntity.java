/*
 * Maps rows of table DC_DATADEFINE to an entity that implements DataDefine, reading and writing
 * columns through the annotated getters. The table-level unique constraint lets each DEFINENAME
 * appear once per REPOSITORY, so saving a second row with the same pair fails in the database. The
 * extra indexes cover lookups by either column alone or together with ID. The layout content is
 * stored as a large object and the modify date as a full timestamp.
 */
package com.melnelor.data.entities;

import com.melnelor.data.DataDefine;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DC_DATADEFINE",
		uniqueConstraints = @UniqueConstraint(columnNames = {"REPOSITORY", "DEFINENAME"}),
		indexes = {
			@Index(columnList = "DEFINENAME"),
			@Index(columnList = "REPOSITORY"),
			@Index(columnList = "ID,DEFINENAME"),
			@Index(columnList = "ID,REPOSITORY"),
			@Index(columnList = "ID,REPOSITORY,DEFINENAME")})
public class DataDefineEntity implements Serializable, DataDefine
{
	private static final long serialVersionUID = 9038971137930471066L;

	private String id;
	// The key is always produced by the uuid generator on getId; nothing in this class reads this
	// value when the key is created, so the column only records the kind.
	private String idType;			//主键类型 序列/或UUID
	private String defineName; 		//表单定义名称
	private String repository; 		//数据仓库名
	private String description; 	//描述
	private String layoutContent; 	//布局内容
	private Date modifyDate;
	private Integer saveEnable; 		//保存按钮是否启用 1、启用 0、禁用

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
	@Column(name = "DEFINENAME", length = 50)
	public String getDefineName() {
		return this.defineName;
	}

	@Override
	public void setDefineName(String defineName) {
		this.defineName = defineName;
	}

	@Override
	@Column(name = "REPOSITORY", length = 50)
	public String getRepository() {
		return this.repository;
	}

	@Override
	public void setRepository(String repository) {
		this.repository = repository;
	}

	// The DESCRIPTION column is declared with only 50 characters, so longer text may not fit in a
	// schema generated from these annotations.
	@Override
	@Column(name = "DESCRIPTION", length = 50)
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String discription) {
		this.description = discription;
	}

	// TIMESTAMP keeps both the date and the time. Nothing in this class updates the value, so
	// callers must set it on each change.
	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "MODIFYDATE", length = 7)
	public Date getModifyDate() {
		return modifyDate;
	}

	@Override
	public void setModifyDate(Date modifydate) {
		modifyDate = modifydate;
	}

	// @Lob maps the String to a large-object column, so layout text is not held to a fixed
	// declared length.
	@Override
	@Lob
	@Column(name = "LAYOUTCONTENT")
	public String getLayoutContent() {
		return this.layoutContent;
	}

	@Override
	public void setLayoutContent(String layoutContent) {
		this.layoutContent = layoutContent;
	}

	// An Integer keeps an unset flag (null) apart from 0.
	@Override
	@Column(name = "SAVEENABLE")
	public Integer getSaveEnable() {
		return saveEnable;
	}

	@Override
	public void setSaveEnable(Integer saveEnable) {
		this.saveEnable = saveEnable;
	}

	// No length is given, so JPA's default of 255 characters applies to IDTYPE.
	@Override
	@Column(name = "IDTYPE")
	public String getIdType() {
		return this.idType;
	}

	@Override
	public void setIdType(String idType) {
		this.idType = idType;
	}

}
