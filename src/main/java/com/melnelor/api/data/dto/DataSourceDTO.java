/*
 * Mutable bean for a database connection source: name, type, driver class names, url, credentials,
 * schema, sort order and a second password field. Values are stored as given with no checks, so
 * any may be null.
 */
package com.melnelor.api.data.dto;

/**
 * <p> 描述: 数据源，password2为密码的确认（与password相同时不修改密码） </br>
 */
public class DataSourceDTO {

	private String id;

	private String name;

	private String type;

	private String driver;

	/**
	 * Driver name kept separately from driver; either may be set without the other.
	 */
	private String jtaDriver;

	private String url;

	private String username;

	/**
	 * Stored as a plain String and returned by getPassword as is.
	 */
	private String password;

	private String schema;

	private Integer sortNo;

	/**
	 * Compared with password by other code as the class note describes; this bean does no
	 * comparison itself, and either field may be null.
	 */
	private String password2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getJtaDriver() {
		return jtaDriver;
	}

	public void setJtaDriver(String jtaDriver) {
		this.jtaDriver = jtaDriver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String password2) {
		this.password2 = password2;
	}
}
