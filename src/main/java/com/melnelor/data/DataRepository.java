/*
 * Describes a data repository: its name, sort order, SQL dialect and database type, the data
 * source it uses, a test query, connection pool sizes, and extended attributes stored as one
 * string.
 */
package com.melnelor.data;

/**
 * 数据仓库
 *
 */
public interface DataRepository {

    /**
     * Lowercase string names for five databases, available to any code that fills or checks the
     * dialect or database type.
     */
    String ORACLE = "oracle";
    String MYSQL = "mysql";
    String PGSQL = "pgsql";
    String DAMENG = "dameng";
    String KINGBASE = "kingbase";

    String getId();

    void setId(String id);

    /**
     * 数据方言
     * @return
     */
    String getDialect();

    void setDialect(String dialect);

    /**
     * 数据仓库名称
     * @return
     */
    String getRepositoryName();

    void setRepositoryName(String repositoryName);

    /**
     * 排序
     * @return
     */
    Integer getSortNo();

    void setSortNo(Integer sortNo);

    /**
     * 数据源
     * @return
     */
    String getDataSourceId();

    void setDataSourceId(String dataSourceId);

    /**
     * 测试SQL
     * @return
     */
    String getTestQuery();

    void setTestQuery(String testQuery);

    /**
     * The minimum, maximum and initial pool sizes are boxed Integers, so each may be null when
     * unset.
     */
    Integer getMinPoolSize();

    void setMinPoolSize(Integer minPoolSize);

    Integer getMaxPoolSize();

    void setMaxPoolSize(Integer maxPoolSize);

    Integer getInitialPoolSize();

    void setInitialPoolSize(Integer initialPoolSize);

    /**
     * 拓展属性
     * @return
     */
    String getExtendedAttributes();

    void setExtendedAttributes(String extendedAttributes);

    String getDbType();

    void setDbType(String dbType);
}
