package com.melnelor.data;

public interface DataSource {

    String getId();

    void setId(String id);

    /**
     * 数据源名称
     * @return
     */
    String getName();

    void setName(String name);

    /**
     * 数据源类型 JNDI 或 C3P0
     * @return
     */
    String getType();

    void setType(String type);

    /**
     * 驱动地址
     * @return
     */
    String getDriver();

    void setDriver(String driver);

    /**
     * 事务驱动
     * @return
     */
    String getJtaDriver();

    void setJtaDriver(String jtaDriver);

    /**
     * 连接地址
     * @return
     */
    String getUrl();

    void setUrl(String url);

    /**
     * 用户名
     * @return
     */
    String getUsername();

    void setUsername(String username);

    /**
     * 密码
     * @return
     */
    String getPassword();

    void setPassword(String password);

    /**
     * 数据库模式
     * @return
     */
    String getSchema();

    void setSchema(String schema);

    /**
     * 排序
     * @return
     */
    Integer getSortNo();

    void setSortNo(Integer sortNo);

}
