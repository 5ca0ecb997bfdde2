/*
 * Describes one attribute of a data object: its name, the metadata item or other source it comes
 * from, field data type, length and copy data, and an optional link to another object's field with
 * an operator. Integer flags mark relation fields and logged fields.
 */
package com.melnelor.data;

/**
 * 数据属性
 */
public interface DataObjectDetail {

    /**
     * id
     *
     * @return
     */
    String getId();

    void setId(String id);

    String getObjdetailname();

    void setObjdetailname(String objdetailname);

    /**
     * 基于原数据库的字段(如果没有类似uuid,数据源等)
     *
     * @return
     */
    String getMetadataobjectitem();

    void setMetadataobjectitem(String metadataobjectitem);

    /**
     * 基于原数据的 或者
     *
     * @return
     */
    String getSource();

    void setSource(String source);

    String getFielddatatype();

    void setFielddatatype(String fielddatatype);

    String getCopydata();

    void setCopydata(String copydata);

    String getLength();

    void setLength(String length);

    String getRelationobject();

    /**
     * 关联业务对象
     */
    void setRelationobject(String relationobject);

    /**
     * 关联字段
     *
     * @return
     */
    String getRelationfield();

    void setRelationfield(String relationfield);

    String getRelationfieldoperator();

    void setRelationfieldoperator(String relationfieldoperator);

    Integer getIsRelationField();

    /**
     * 是否是关系字段 如果 1 表示是关系字段, 该字段自动new relationship 关系映射
     */
    void setIsRelationField(Integer isRelationField);

    Integer getIslog();

    /**
     * 是否日志字段
     */
    void setIslog(Integer islog);

    /**
     * Points back to the id of the owning data object, the inverse of that object's
     * getDataObjectDetails list.
     */
    String getDataObjectId();

    /**
     * 数据对象ID
     *
     * @param dataObjectId
     */
    void setDataObjectId(String dataObjectId);
}
