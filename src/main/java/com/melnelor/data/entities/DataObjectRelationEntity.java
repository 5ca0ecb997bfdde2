/*
 * Maps rows of table DC_DATAOBJECTRELATION to an entity that implements DataObjectRelation. Each
 * row pairs one side, given as model, object and item strings, with a related side made of the
 * same three parts. It also names a source and target table and field. Indexes on BDM and
 * RELATIONBDM, alone and together, support finding relations from either model. All columns are
 * plain values reached through the annotated getters, and no JPA associations are declared, so
 * keeping the two sides consistent is left to callers.
 */
package com.melnelor.data.entities;

import com.melnelor.data.DataObjectRelation;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DC_DATAOBJECTRELATION", indexes = {
    @Index(columnList = "BDM"),
    @Index(columnList = "RELATIONBDM"),
    @Index(columnList = "BDM,RELATIONBDM"),
    @Index(columnList = "ID,BDM"),
    @Index(columnList = "ID,RELATIONBDM"),
    @Index(columnList = "ID,BDM,RELATIONBDM")})
public class DataObjectRelationEntity implements Serializable, DataObjectRelation
{
	private static final long serialVersionUID = -449804460198483327L;

	private String id;							//主键
	private String bdm; 						// 模型
	private String bdo; 						// 对象
	private String bdod; 						// 对象项
	private String relationbdm; 				// 关联模型
	private String relationbdo; 				// 关联对象
	private String relationbdod; 				// 关联对象项
	private String sourceTable; 				// 源表
	private String sourceField; 				// 源字段
	private String targetTable; 				// 目标表
	private String targetField; 				// 目标字段
	// Nothing in this class applies the default of 1; a new instance holds null until a value is
	// set.
	private Integer isMain; 				    // 是否主要结构 1、是 0、否 默认1
	// The code is not checked here, so any Integer, including one outside 1 to 4, is stored as
	// given.
	private Integer optType;                    // 操作类型：1删除 2插入 3更新 4删除插入
	// Like the other flags, this is a nullable Integer that holds null until a value is set.
	private Integer loadtype; 					// 加载方式  1、全部加载 0、增量加载 默认 0
	private String defaultValue;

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

	// No length is given, so BDM uses JPA's default of 255 characters, one fewer than the 256
	// allowed for the table and field columns.
	@Override
	@Column(name = "BDM")
	public String getBdm() {
		return bdm;
	}

	@Override
	public void setBdm(String bdm) {
		this.bdm = bdm;
	}

	@Override
	@Column(name = "BDO", length = 200)
	public String getBdo() {
		return bdo;
	}

	@Override
	public void setBdo(String bdo) {
		this.bdo = bdo;
	}

	@Override
	@Column(name = "BDOD", length = 200)
	public String getBdod() {
		return bdod;
	}

	@Override
	public void setBdod(String bdod) {
		this.bdod = bdod;
	}

	// Also defaults to 255 characters, matching BDM, so a model id that fits one side fits the
	// other.
	@Override
	@Column(name = "RELATIONBDM")
	public String getRelationbdm() {
		return relationbdm;
	}

	@Override
	public void setRelationbdm(String relationbdm) {
		this.relationbdm = relationbdm;
	}

	@Override
	@Column(name = "RELATIONBDO", length = 200)
	public String getRelationbdo() {
		return relationbdo;
	}

	@Override
	public void setRelationbdo(String relationbdo) {
		this.relationbdo = relationbdo;
	}

	@Override
	@Column(name = "RELATIONBDOD", length = 200)
	public String getRelationbdod() {
		return relationbdod;
	}

	@Override
	public void setRelationbdod(String relationbdod) {
		this.relationbdod = relationbdod;
	}

	// Table and field names each get 256 characters, the widest text columns in this entity.
	@Override
	@Column(name = "SOURCETABLE", length = 256)
	public String getSourceTable() {
		return sourceTable;
	}

	@Override
	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	@Override
	@Column(name = "SOURCEFIELD", length = 256)
	public String getSourceField() {
		return sourceField;
	}

	@Override
	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	@Override
	@Column(name = "TARGETTABLE", length = 256)
	public String getTargetTable() {
		return targetTable;
	}

	@Override
	public void setTargetTable(String targetTable) {
		this.targetTable = targetTable;
	}

	@Override
	@Column(name = "TARGETFIELD", length = 256)
	public String getTargetField() {
		return targetField;
	}

	@Override
	public void setTargetField(String targetField) {
		this.targetField = targetField;
	}

	// An Integer keeps null apart from 0, so readers must handle an unset value.
	@Override
	@Column(name = "ISMAIN")
	public Integer getIsMain() {
		return isMain;
	}

	@Override
	public void setIsMain(Integer isMain) {
		this.isMain = isMain;
	}

    @Override
    @Column(name = "OPTTYPE")
    public Integer getOptType()
    {
        return optType;
    }

    @Override
    public void setOptType(Integer optType)
    {
        this.optType = optType;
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

	// The column name F_DEFAULTVALUE differs from the property name, so native SQL must use the
	// column name while JPQL uses defaultValue. The column holds up to 50 characters.
	@Override
	@Column(name = "F_DEFAULTVALUE", length = 50)
	public String getDefaultValue()
	{
		return defaultValue;
	}

	@Override
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
