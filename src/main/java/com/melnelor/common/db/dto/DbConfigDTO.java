/*
 * Holds the settings for one database connection: a name, a JNDI name, a JDBC URL with
 * credentials, schema and driver classes, pool sizes, a test query, and JPA properties kept as
 * JSON text. All fields are plain getters and setters with no validation, conversion or defaults,
 * so anything not set stays null. Nothing in the class decides which of jndiName or jdbcUrl is
 * used or how the JSON is parsed; that is left to the code that reads it.
 */
package com.melnelor.common.db.dto;

/**
 * <p> 描述: 数据库连接配置 </br>
 */
public class DbConfigDTO {

	private String name;

	private String jndiName;

	private String jdbcUrl;

	private String username;

	private String password;

	private String jdbcSchema;

	private String jdbcDriver;

	private String jtaDriver;

	/**
	 * Boxed, so null means not set rather than zero.
	 */
	private Integer maxPoolSize;

	/**
	 * Boxed like maxPoolSize; nothing here checks that it does not exceed maxPoolSize.
	 */
	private Integer minPoolSize;

	private String testQuery;

	/**
	 * JPA属性（JSON）
	 */
	private String jpaProps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	public String getJdbcUrl() {
		return jdbcUrl;
	}

	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getJdbcSchema() {
		return jdbcSchema;
	}

	public void setJdbcSchema(String jdbcSchema) {
		this.jdbcSchema = jdbcSchema;
	}

	public String getJdbcDriver() {
		return jdbcDriver;
	}

	public void setJdbcDriver(String jdbcDriver) {
		this.jdbcDriver = jdbcDriver;
	}

	public String getJtaDriver() {
		return jtaDriver;
	}

	public void setJtaDriver(String jtaDriver) {
		this.jtaDriver = jtaDriver;
	}

	public Integer getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(Integer maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	public Integer getMinPoolSize() {
		return minPoolSize;
	}

	public void setMinPoolSize(Integer minPoolSize) {
		this.minPoolSize = minPoolSize;
	}

	public String getTestQuery() {
		return testQuery;
	}

	public void setTestQuery(String testQuery) {
		this.testQuery = testQuery;
	}

	public String getJpaProps() {
		return jpaProps;
	}

	public void setJpaProps(String jpaProps) {
		this.jpaProps = jpaProps;
	}
}
