/*
 * Maps rows of table DC_DATAMODEL to an entity that implements DataModel and also serves as a
 * holder for the model's data objects and custom data objects. Only the scalar properties are
 * persisted. Both lists are marked @Transient, so loading a model leaves them null until other
 * code fills them through the setters, and saving never writes them. The MODELNAME index supports
 * looking up a model by name, which is not declared unique.
 */
package com.melnelor.data.entities;

import com.melnelor.data.CustomDataObject;
import com.melnelor.data.DataModel;
import com.melnelor.data.DataObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DC_DATAMODEL", indexes = {
    @Index(columnList = "MODELNAME"),
    @Index(columnList = "ID,MODELNAME")})
public class DataModelEntity implements Serializable, DataModel {

    private static final long serialVersionUID = 5854589071679038754L;

    private String id;
    private String modelName;   		// 模型名称
    private String description; 		// 描述
    // An Integer keeps null (never set) apart from 0 and 1.
    private Integer modified;            // 是否已修改（pda）0未改1已改
    private Date modifyDate;

    // Elements are typed by the DataObject interface, so any implementation can be held, not only
    // DataObjectEntity.
    private List<DataObject> dataObjects;

    private List<CustomDataObject> customDataObjects;

    @Override
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    @Column(name = "ID", length = 40, nullable = false, unique = true)
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    @Column(name = "MODELNAME", length = 40)
    public String getModelName() {
        return modelName;
    }

    @Override
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    @Column(name = "DESCRIPTION", length = 500)
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @Column(name = "MODIFIED")
    public Integer getModified() {
        return modified;
    }

    @Override
    public void setModified(Integer modified) {
        this.modified = modified;
    }

    @Override
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "MODIFYDATE", length = 7)
    public Date getModifyDate() {
        return modifyDate;
    }

    @Override
    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    // @Transient keeps the provider from trying to map a List of interfaces as a column. The
    // stored list is returned as it is, so changes a caller makes to it change this entity's
    // state.
    @Override
    @Transient
    public List<DataObject> getDataObjects() {
        return dataObjects;
    }

    @Override
    public void setDataObjects(List<DataObject> dataObjects) {
        this.dataObjects = dataObjects;
    }

    // A freshly loaded entity returns null here until setCustomDataObjects is called.
    @Override
    @Transient
    public List<CustomDataObject> getCustomDataObjects() {
        return customDataObjects;
    }

    @Override
    public void setCustomDataObjects(List<CustomDataObject> customDataObjects) {
        this.customDataObjects = customDataObjects;
    }

    // Builds a one-line description. A null list prints as "null", and a filled list calls
    // toString on every element, so large models give long output.
    @Override
    public String toString() {
        return "DataModelEntity{"
              + "id='" + id + '\''
              + ", modelName='" + modelName + '\''
              + ", description='" + description + '\''
              + ", modified=" + modified
              + ", modifyDate=" + modifyDate
              + ", dataObjects=" + dataObjects
              + ", customDataObjects=" + customDataObjects
              + '}';
    }
}
