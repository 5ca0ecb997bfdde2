/*
 * Mutable bean for a data repository: its dialect, name, sort order, the id of the data source it
 * uses, a test query, connection pool sizes, extended attributes and a database type. Values are
 * stored as given with no checks, so any may be null.
 */
package com.melnelor.api.data.dto;

/**
 * <p> 描述: 数据存储库 </br>
 */
public class DataRepositoryDTO {

	private String id;

	private String dialect;

	private String repositoryName;

	/**
	 * Nullable Integer, so any sorting by it needs a rule for entries left unset.
	 */
	private Integer sortNo;

	/**
	 * Refers to a DataSourceDTO by id; the repository holds no url, driver or credentials of its
	 * own.
	 */
	private String dataSourceId;

	private String testQuery;

	/**
	 * Pool sizes are nullable Integers, and no relation among minimum, initial and maximum is
	 * enforced here, so a minimum of 10 with a maximum of 5 is accepted.
	 */
	private Integer minPoolSize;

	private Integer maxPoolSize;

	private Integer initialPoolSize;

	/**
	 * Free-form String whose format this bean does not define or check.
	 */
	private String extendedAttributes;

	private String dbType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDialect() {
		return dialect;
	}

	public void setDialect(String dialect) {
		this.dialect = dialect;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getTestQuery() {
		return testQuery;
	}

	public void setTestQuery(String testQuery) {
		this.testQuery = testQuery;
	}

	public Integer getMinPoolSize() {
		return minPoolSize;
	}

	public void setMinPoolSize(Integer minPoolSize) {
		this.minPoolSize = minPoolSize;
	}

	public Integer getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(Integer maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	public Integer getInitialPoolSize() {
		return initialPoolSize;
	}

	public void setInitialPoolSize(Integer initialPoolSize) {
		this.initialPoolSize = initialPoolSize;
	}

	public String getExtendedAttributes() {
		return extendedAttributes;
	}

	public void setExtendedAttributes(String extendedAttributes) {
		this.extendedAttributes = extendedAttributes;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
}
