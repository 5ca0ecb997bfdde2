/*
 * JPA entity that persists one repository's connection-pool settings as a row of
 * DC_DATAREPOSITORY, linked to its data source through DATASOURCE_ID, and exposes them through the
 * DataRepository interface. The mapping annotations sit on the getters, so the provider reads and
 * writes state through the getter/setter pairs. The table indexes cover DATASOURCE_ID and
 * REPOSITORYNAME alone, together, and combined with ID.
 */
package com.melnelor.data.entities;

import com.melnelor.data.DataRepository;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 存储数据库连接信息的实体映射类
 */

@Entity
@Table(name = "DC_DATAREPOSITORY", indexes = {
        @Index(columnList = "DATASOURCE_ID"),
        @Index(columnList = "REPOSITORYNAME"),
        @Index(columnList = "DATASOURCE_ID,REPOSITORYNAME"),
        @Index(columnList = "ID,DATASOURCE_ID"),
        @Index(columnList = "ID,REPOSITORYNAME"),
        @Index(columnList = "ID,DATASOURCE_ID,REPOSITORYNAME")
        })
public class DataRepositoryEntity implements Serializable, DataRepository {

	// Changing this value makes previously serialized instances fail to deserialize.
	private static final long serialVersionUID = 1785715521278899374L;

	/**
	 * 主键id
	 */
	private String id;

	/**
	 * 连接池名称
	 */
	private String repositoryName;

	/**
	 * 数据库方言
	 */
	private String dialect;

	/**
	 * 数据库详细类型
	 */
	private String dbType;

	/**
	 * 所属的数据库数据源
	 */
	private String dataSourceId;

	/**
	 * 数据库的测试语句
	 */
	private String testQuery;

	/**
	 * 最小连接数目
	 */
	private Integer minPoolSize;

	/**
	 * 最大连接数目
	 */
	private Integer maxPoolSize;

	/**
	 * 初始化时连接数
	 */
	private Integer initialPoolSize;

	/**
	 * 扩展属性，主要为json格式的Map结构。
	 */
	private String extendedAttributes;

	/**
	 * 排序号
	 */
	private Integer sortNo;

	// Putting @Id on the getter selects property access for the whole entity, so any new mapping
	// annotation must also go on a getter. Hibernate's "uuid" strategy fills the id with a
	// 32-character hex string on persist, which fits the 40-character column.
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 40, nullable = false, unique = true)
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	// Required column of up to 200 characters; a null dialect fails at flush time.
	@Column(name = "DIALECT", length = 200, nullable = false)
	@Override
	public String getDialect() {
		return dialect;
	}

	@Override
	public void setDialect(String dialect) {
		this.dialect = dialect;
	}

	// Required name of up to 60 characters.
	@Column(name = "REPOSITORYNAME", length = 60, nullable = false)
	@Override
	public String getRepositoryName() {
		return repositoryName;
	}

	@Override
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	@Column(name = "SORTNO")
	@Override
	public Integer getSortNo() {
		return sortNo;
	}

	@Override
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	// Uses the same 40-character length as ID, so it can hold another entity's generated id.
	@Column(name = "DATASOURCE_ID", length = 40, nullable = false)
	@Override
	public String getDataSourceId() {
		return dataSourceId;
	}

	@Override
	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	// Optional test statement of at most 100 characters.
	@Column(name = "TESTQUERY", length = 100)
	@Override
	public String getTestQuery() {
		return testQuery;
	}

	@Override
	public void setTestQuery(String testQuery) {
		this.testQuery = testQuery;
	}

	// The pool sizes are nullable Integer columns; nothing here checks that min is at most initial
	// or max.
	@Column(name = "MINPOOLSIZE")
	@Override
	public Integer getMinPoolSize() {
		return minPoolSize;
	}

	@Override
	public void setMinPoolSize(Integer minPoolSize) {
		this.minPoolSize = minPoolSize;
	}

	@Column(name = "MAXPOOLSIZE")
	@Override
	public Integer getMaxPoolSize() {
		return maxPoolSize;
	}

	@Override
	public void setMaxPoolSize(Integer maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	@Column(name = "INITIALPOOLSIZE")
	@Override
	public Integer getInitialPoolSize() {
		return initialPoolSize;
	}

	@Override
	public void setInitialPoolSize(Integer initialPoolSize) {
		this.initialPoolSize = initialPoolSize;
	}

	// @Lob maps the JSON text to a large-object column, so it has no length limit; the text is
	// stored as given and not parsed here.
	@Lob
	@Column(name = "EXTENDEDATTRIBUTES")
	@Override
	public String getExtendedAttributes() {
		return extendedAttributes;
	}

	@Override
	public void setExtendedAttributes(String extendedAttributes) {
		this.extendedAttributes = extendedAttributes;
	}

	// No length is set, so the JPA default of 255 characters applies.
	@Column(name = "DBTYPE")
	@Override
	public String getDbType() {
		return dbType;
	}

	@Override
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
}
