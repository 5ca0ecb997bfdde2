/*
 * Describes one object within a data model: its name, description, repository, the metadata object
 * it is built on, whether it holds one row or many, how it is loaded, and the list of detail
 * attributes that make it up.
 */
package com.melnelor.data;

import java.util.List;

public interface DataObject {
    /**
     * Codes for getLoadtype and getObjectType; both groups use the value 1, so a stored integer
     * means something only together with the field it sits in.
     */
    Integer LOADTYPE_DEFAULT = 1;
    Integer LOADTYPE_SUBLIST = 3;
    Integer OBJECTTYPE_SINGLE_ROW = 1;
    Integer OBJECTTYPE_MULTI_ROW = 2;

    /**
     * 数据对象ID
     *
     * @return
     */
    String getId();

    void setId(String id);

    /*
     * 对象名称
     */
    String getObjectName();

    void setObjectName(String objectName);

    /**
     * 中文名称/描述
     *
     * @return
     */
    String getDescription();

    void setDescription(String description);

    /**
     * 仓库
     *
     * @return
     */
    String getRepository();

    void setRepository(String repository);

    /**
     * 对应的原数据
     *
     * @return
     */
    String getMetaDataObject();

    void setMetaDataObject(String metaDataObject);

    /**
     * 常量 1-单行 2- 多行
     */
    Integer getObjectType();

    void setObjectType(Integer objectType);

    /**
     * 作为自身属性的父属性,不作为代码生成中的父属性
     *
     * @return
     */
    Integer getParent();

    void setParent(Integer parent);

    String getDataModelId();

    void setDataModelId(String dataModelId);

    List<DataObjectDetail> getDataObjectDetails();

    void setDataObjectDetails(List<DataObjectDetail> dataObjectDetails);

    /**
     * 加载方式
     *
     * @return
     */
    Integer getLoadtype();

    void setLoadtype(Integer loadtype);
}
