/*
 * Describes a data definition: a name, the repository it belongs to, a description, a layout held
 * as a JSON string, a last-modified timestamp, an integer save-enable value and an id type string,
 * each exposed as a getter and setter pair.
 */
package com.melnelor.data;

import java.util.Date;

/**
 * 数据定义
 *
 */
public interface DataDefine {
    String getId();

    void setId(String id);

    /**
     * 数据的定义名称
     * @return
     */
    String getDefineName();

    void setDefineName(String defineName);

    /**
     * 仓库名称
     *
     * @return
     */
    String getRepository();

    void setRepository(String repository);

    String getDescription();

    void setDescription(String description);

    /**
     * 数据布局的Json
     * @return
     */
    String getLayoutContent();

    void setLayoutContent(String layoutContent);

    /**
     * 最后修改时间
     * @return
     */
    Date getModifyDate();

    void setModifyDate(Date modifyDate);

    Integer getSaveEnable();

    void setSaveEnable(Integer saveEnable);

    String getIdType();

    void setIdType(String idType);
}
