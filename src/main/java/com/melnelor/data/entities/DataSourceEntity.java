/*
 * Maps one stored data source, with its connection settings, onto the DC_DATASOURCE table and
 * exposes it through the DataSource interface it implements. All mapping annotations sit on the
 * getters, so the persistence provider reads and writes state through the accessor pairs rather
 * than the fields. Adding a column therefore needs both a getter carrying its annotation and a
 * matching setter. The NAME column carries the table's only declared index.
 */
package com.melnelor.data.entities;

import com.melnelor.data.DataSource;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 存储数据源信息的实体映射类
 */
@Entity
@Table(name = "DC_DATASOURCE", indexes = {
        @Index(columnList = "NAME")
        })
public class DataSourceEntity implements Serializable, DataSource {

	private static final long serialVersionUID = -3627305467384731062L;

	/**
	 * 主键id
	 */
	private String id;

	/**
	 * 数据源名称
	 */
	private String name;

	/**
	 * 数据源类型 JNDI 或 C3P0
	 */
	private String type;

	/**
	 * 驱动
	 */
	private String driver;

	/**
	 * 事务驱动
	 */
	private String jtaDriver;

	/**
	 * 连接地址（JNDI时为JNDI名称）
	 */
	private String url;

	private String username;

	/**
	 * 加密后的密码
	 */
	private String password;

	/**
	 * 数据库模式
	 */
	private String schema;

	/**
	 * 排序号
	 */
	private Integer sortNo;

	// Hibernate's uuid generator assigns this string key when the entity is first persisted; the
	// 40-character column leaves room for the generated value.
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

	// The only column here declared non-null besides the key, and the one the table index covers,
	// so lookups by name can use that index.
	@Column(name = "NAME", length = 60, nullable = false)
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "TYPE", length = 20)
	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "DRIVER", length = 200)
	@Override
	public String getDriver() {
		return driver;
	}

	@Override
	public void setDriver(String driver) {
		this.driver = driver;
	}

	@Column(name = "JTADRIVER", length = 200)
	@Override
	public String getJtaDriver() {
		return jtaDriver;
	}

	@Override
	public void setJtaDriver(String jtaDriver) {
		this.jtaDriver = jtaDriver;
	}

	@Column(name = "URL", length = 500)
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Column(name = "USERNAME", length = 100)
	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	// Holds whatever the caller passes in; the tests send a value already run through
	// CryptUtil.encrypt.
	@Column(name = "PASSWORD", length = 200)
	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	// The property is schema but the column is DBSCHEMA, so queries against the table must use the
	// column name.
	@Column(name = "DBSCHEMA", length = 100)
	@Override
	public String getSchema() {
		return schema;
	}

	@Override
	public void setSchema(String schema) {
		this.schema = schema;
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
}
