/*
 * Describes a data model that groups objects: besides its id, name and description, it holds a
 * list of data objects and a list of custom data objects, plus an integer modified value and a
 * modification date.
 */
package com.melnelor.data;

import java.util.Date;
import java.util.List;

public interface DataModel {
    /**
     * 数据模型ID
     *
     * @return
     */
    String getId();

    void setId(String id);

    /**
     * 数据模型名称
     *
     * @return
     */
    String getModelName();

    void setModelName(String modelName);

    String getDescription();

    void setDescription(String description);

    List<DataObject> getDataObjects();

    void setDataObjects(List<DataObject> dataObjects);

    List<CustomDataObject> getCustomDataObjects();

    void setCustomDataObjects(List<CustomDataObject> customDataObjects);

    Integer getModified();

    void setModified(Integer modified);

    Date getModifyDate();

    void setModifyDate(Date modifyDate);
}
