/*
 * Describes a link between a source table field and a target table field, with an integer
 * main-table marker. Each end is also named by a bdm, bdo and bdod triple, and the link carries an
 * operation type, a load type and a default value.
 */
package com.melnelor.data;

public interface DataObjectRelation {
    /**
     * 源表
     *
     * @return
     */
    String getSourceTable();

    void setSourceTable(String sourceTable);

    /**
     * 源表字段
     *
     * @return
     */
    String getSourceField();

    void setSourceField(String sourceField);

    /**
     * 关联表
     *
     * @return
     */
    String getTargetTable();

    void setTargetTable(String targetTable);

    /**
     * 关联表字段
     *
     * @return
     */
    String getTargetField();

    void setTargetField(String targetField);

    /**
     * 是否主表
     *
     * @return
     */
    Integer getIsMain();

    void setIsMain(Integer isMain);

    String getId();

    void setId(String id);

    /**
     * 一般原数据仓库跟据数据库连接进行分组
     *
     * @return
     */
    String getBdm();

    void setBdm(String bdm);

    String getBdo();

    void setBdo(String bdo);

    String getBdod();

    void setBdod(String bdod);

    /**
     * The relation-prefixed bdm, bdo and bdod values mirror getBdm, getBdo and getBdod for the
     * other end of the link.
     */
    String getRelationbdm();

    void setRelationbdm(String relationbdm);

    String getRelationbdo();

    void setRelationbdo(String relationbdo);

    String getRelationbdod();

    void setRelationbdod(String relationbdod);

    Integer getOptType();

    void setOptType(Integer optType);

    Integer getLoadtype();

    void setLoadtype(Integer loadtype);

    String getDefaultValue();

    void setDefaultValue(String defaultValue);
}
