/*
 * Declares the accessors for a custom object: an id, a sort number, a name and description, an
 * integer parent, and the id of the data model that lists it among its custom objects.
 */
package com.melnelor.data;

/**
 * 自定义数据定义
 */
public interface CustomDataObject {
    String getId();

    void setId(String id);

    Integer getSortNo();

    void setSortNo(Integer sortNo);
    /*
     * 对象名称
     */
    String getObjectname();

    void setObjectname(String objectname);

    /* 中文名称/描述 */
    String getDescription();

    void setDescription(String description);

    /**
     * 作为自身属性的父属性,不作为代码生成中的父属性
     * @return
     */
    Integer getParent();

    void setParent(Integer parent);

    String getDataModelId();

    void setDataModelId(String dataModelId);
}
