/*
 * Manages data models: their data objects (table definitions copied from data defines), each
 * object's field details, custom objects resolved by name through CustomDataObjectHelper, and
 * relations between objects or fields. Reads go through JpaQuery over the shared Querydsl paths
 * held in fields; writes use EntityManager merge or bulk deletes inside Spring transactions. A
 * model's lists start unloaded and are filled lazily on the entity by the private load helpers,
 * which the flag-driven getters and the listing methods share. The tree and meta-object listings
 * put custom objects first, then the stored data objects.
 */
package com.melnelor.data.services.impl;

import com.melnelor.api.data.dto.CustomDataFieldDTO;
import com.melnelor.api.data.dto.CustomDataObjectDTO;
import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.api.data.dto.DataObjectDTO;
import com.melnelor.api.data.dto.DataObjectDetailDTO;
import com.melnelor.api.data.dto.DataObjectRelationDTO;
import com.melnelor.api.data.dto.DataObjectTreeDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.dto.MetaObjectPropertyDTO;
import com.melnelor.api.data.helper.CustomDataObjectHelper;
import com.melnelor.api.data.helper.MetaDataHelper;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.util.DateUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.data.CustomDataObject;
import com.melnelor.data.DataDefine;
import com.melnelor.data.DataModel;
import com.melnelor.data.DataObject;
import com.melnelor.data.DataObjectDetail;
import com.melnelor.data.DataObjectRelation;
import com.melnelor.data.entities.CustomDataObjectEntity;
import com.melnelor.data.entities.DataModelEntity;
import com.melnelor.data.entities.DataObjectDetailEntity;
import com.melnelor.data.entities.DataObjectEntity;
import com.melnelor.data.entities.DataObjectRelationEntity;
import com.melnelor.data.entities.QCustomDataObjectEntity;
import com.melnelor.data.entities.QDataDefineEntity;
import com.melnelor.data.entities.QDataModelEntity;
import com.melnelor.data.entities.QDataObjectDetailEntity;
import com.melnelor.data.entities.QDataObjectEntity;
import com.melnelor.data.entities.QDataObjectRelationEntity;
import com.melnelor.data.services.DataDefineService;
import com.melnelor.data.services.DataModelService;
import com.melnelor.data.services.MetaDataService;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/***
 * 数据模型服务接口实现
 */
@Component("dataModelService")
public class DataModelServiceImpl implements DataModelService {

    /**
     * Used directly for find and merge and handed to every JpaQuery call.
     */
    @Autowired
    EntityManager em;

    /**
     * Only updateDataModel uses it, to refresh each data object from its metadata definition.
     */
    @Autowired
    private MetaDataService metaDataService;

    /**
     * Only addDataObject uses it, to look up each data define by id.
     */
    @Autowired
    DataDefineService dataDefineService;

    /**
     * Querydsl path singletons, one per entity, shared by every query in this class. Predicates
     * such as QDataObject.dataModelId.eq(id) are built from them.
     */
    QDataObjectEntity QDataObject = QDataObjectEntity.dataObjectEntity;
    QDataModelEntity QDataModel=QDataModelEntity.dataModelEntity;
    QDataObjectDetailEntity QDataObjectDetail=QDataObjectDetailEntity.dataObjectDetailEntity;
    QCustomDataObjectEntity QCustomDataObject=QCustomDataObjectEntity.customDataObjectEntity;
    QDataObjectRelationEntity QDataObjectRelation=QDataObjectRelationEntity.dataObjectRelationEntity;
    QDataDefineEntity QDataDefine = QDataDefineEntity.dataDefineEntity;


    /**
     * Rows match only when both the repository and the metadata object name are equal. No ordering
     * is applied.
     */
    @Override
    public List<DataObject> listDataObject(String repository,String dataObjectName) {
        return JpaQuery.select(em,QDataObject)
                .from(QDataObject)
                .where(QDataObject.repository.eq(repository),QDataObject.metaDataObject.eq(dataObjectName))
                .toList(DataObject.class);
    }

    /**
     * Same query as listDataObjectDTO, mapped to the domain type. loadDataObject uses it to fill a
     * model's lazy list.
     */
    @Override
    public List<DataObject> listDataObject(String dataModelId) {
        return JpaQuery.select(em,QDataObject)
                .from(QDataObject)
                .where(QDataObject.dataModelId.eq(dataModelId))
                .orderBy(QDataObject.metaDataObject.asc())
                .toList(DataObject.class);
    }

    /**
     * Ordered by metadata object name. listDataObjectTree relies on this order for the table nodes
     * it builds.
     */
    @Override
    public List<DataObjectDTO> listDataObjectDTO(String dataModelId){
        return JpaQuery.select(em,QDataObject)
                .from(QDataObject)
                .where(QDataObject.dataModelId.eq(dataModelId))
                .orderBy(QDataObject.metaDataObject.asc())
                .toList(DataObjectDTO.class);
    }

    /***
     * 获取某个数模的表及表字段内容
     * @param dataModelId 数模id
     * @return
     */
    @Override
    public List<DataObjectTreeDTO> listDataObjectTree(String dataModelId, Boolean loadCustom) {
        // An unknown id returns an empty list rather than null.
        DataModel dataModel = getDataModel(dataModelId);
        List<DataObjectTreeDTO> result = new ArrayList<>();
        if(dataModel == null){
            return result;
        }
        // Custom objects come first and carry the field children built by metaObjectDTOConvert. A
        // custom object whose definition is not found by name is skipped.
        if(loadCustom){
            loadCustomDataObject(dataModel);
            for (CustomDataObject bcdo : dataModel.getCustomDataObjects()) {
                MetaObjectDTO mo=getCustomDataModelFromCache(bcdo);
                if(mo==null){
                    continue;
                }
                result.add(metaObjectDTOConvert(mo));
            }
        }
        // The ids are collected so that all field details can be fetched in one IN query rather
        // than one query per table.
        List<DataObjectDTO> list = listDataObjectDTO(dataModelId);
        List<String> dataObjectIds = list.stream().map(DataObjectDTO::getId).collect(Collectors.toList());
        result.addAll(dataObjectConvert(list));
        List<DataObjectDetailDTO> dataObjectDetailList = this.listDataObjectDetail(dataObjectIds);
        if(CollectionUtils.isEmpty(dataObjectDetailList)){
            return result;
        }
        // Each node gets the details whose data object id equals its id. The detail query sorts by
        // display name, and the filter keeps that order, so children come out sorted. A node with
        // no matching details keeps whatever property list it already had.
        for (DataObjectTreeDTO treeDTO : result) {
            List<DataObjectDetailDTO> children = dataObjectDetailList.stream().filter(item -> item.getDataObjectId().equals(treeDTO.getId())).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(children)){
                treeDTO.setPropertyList(dataObjectDetailConvert(children));
            }
        }
        return result;
    }

    /**
     * Single-object variant, sorted by display name. doLoadDataObjectDetial uses it.
     */
    @Override
    public List<DataObjectDetail> listDataObjectDetail(String dataObjectId) {
        return JpaQuery.select(em,QDataObjectDetail)
                .from(QDataObjectDetail)
                .where(QDataObjectDetail.dataObjectId.eq(dataObjectId))
                .orderBy(QDataObjectDetail.objdetailname.asc())
                .toList(DataObjectDetail.class);
    }

    /***
     * 获取所有表字段内容
     * @param dataObjectIds 数据表ids
     * @return
     */
    @Override
    public List<DataObjectDetailDTO> listDataObjectDetail(List<String> dataObjectIds) {
        // Returns early because an IN clause over an empty list is not built. An empty input
        // yields an immutable empty list.
        if(CollectionUtils.isEmpty(dataObjectIds)){
            return Collections.emptyList();
        }
        return JpaQuery.select(em,QDataObjectDetail)
                .from(QDataObjectDetail)
                .where(QDataObjectDetail.dataObjectId.in(dataObjectIds))
                .orderBy(QDataObjectDetail.objdetailname.asc())
                .toList(DataObjectDetailDTO.class);
    }

    @Override
    public DataModel getDataModel(String dataModelId){
        // Primary-key lookup. It returns null for an unknown id, and the callers below check for
        // that.
        return em.find(DataModelEntity.class, dataModelId);
    }

    @Override
    public DataModel getDataModelByName(String dataModelName){
        // Names are matched exactly. If several models share a name, the first row of the
        // unordered result is returned.
        List<DataModel> list = JpaQuery.select(em,QDataModel).from(QDataModel).where(QDataModel.modelName.eq(dataModelName)).toList(DataModel.class);
        if(list!=null && list.size()>0){
            return list.get(0);
        }
        return null;
    }

    @Override
    public DataModel getDataModel(String dataModelId, boolean loadCustomDataObject, boolean loadDataObject,
                                  boolean loadDataObjectDetial) {
        // The flags load independently. loadDataObjectDetial loads data objects itself, so the
        // detail flag alone also fills the data object list.
        DataModel dataModel = getDataModel(dataModelId);
        if(dataModel==null){
            return null;
        }
        if(loadCustomDataObject){
            loadCustomDataObject(dataModel);
        }
        if(loadDataObject){
            loadDataObject(dataModel);
        }
        if(loadDataObjectDetial){
            loadDataObjectDetial(dataModel);
        }
        return dataModel;
    }

    @Override
    public DataModel getDataModelByName(String dataModelName, boolean loadCustomDataObject, boolean loadDataObject,
                                        boolean loadDataObjectDetial) {
        // Same flag handling as getDataModel(id, ...), but the model is found by name.
        DataModel dataModel = getDataModelByName(dataModelName);
        if(dataModel==null){
            return null;
        }
        if(loadCustomDataObject){
            loadCustomDataObject(dataModel);
        }
        if(loadDataObject){
            loadDataObject(dataModel);
        }
        if(loadDataObjectDetial){
            loadDataObjectDetial(dataModel);
        }
        return dataModel;
    }

    @Override
    public List<DataModel> listDataModels(String filter){
        // With an empty filter no predicate is built, so the query carries no restriction from it.
        Predicate predicate=null;
        if(StringUtil.isNotEmpty(filter)){
            // Substring match on the name, or exact match on the id. For example, filter "sale"
            // matches a model named "presales", or a model whose id is exactly "sale".
            predicate=QDataModel.modelName.indexOf(filter).gt(-1).or(QDataModel.id.eq(filter));
        }
        return JpaQuery.select(em,QDataModel)
                .from(QDataModel)
                .where(predicate)
                .orderBy(QDataModel.id.asc())
                .toList(DataModel.class);
    }


    @Transactional
    @Override
    public boolean saveDataModel(DataModel dataModel){
        // merge inserts or updates depending on the entity's id. The result is always true.
        em.merge(dataModel);
        return true;
    }

    @Transactional
    @Override
    public boolean removeDataModelByIds(String ... ids){
        // Bulk JPQL delete by id. Only data model rows match this statement.
        JpaQuery.delete(em,QDataModel)
                .where(QDataModel.id.in(ids))
                .execute();
        return true;
    }

    @Transactional
    @Override
    public void addDataObject(String dataModelId, String ... dataDefineIds){
        // Each define id is resolved and copied into a new data object with its properties, within
        // this one transaction.
        DataModel dataModel=getDataModel(dataModelId);
        for(String dataDefineId:dataDefineIds){
            DataDefine dataDefine = dataDefineService.getDataDefineById(dataDefineId);
            addDataObject(dataModel, dataDefine);
        }
    }

    private boolean addDataObject(DataModel dataModel,DataDefine dataDefine){
        // Converts the define through its DTO form into a MetaObjectDTO, so that table and
        // property data come from a single structure.
        MetaObjectDTO metaObjectDTO = MetaDataHelper.convert2MetaObjectDTO(ParseUtil.parseValue(DataDefineDTO.class, dataDefine));
        DataObject bdo=new DataObjectEntity();
        bdo.setDataModelId(dataModel.getId());
		bdo.setMetaDataObject(metaObjectDTO.getDefineName());
        bdo.setObjectName(metaObjectDTO.getDescription());
        bdo.setRepository(metaObjectDTO.getRepository());
        // The model's modify date is refreshed and merged for every object added.
        dataModel.setModifyDate(DateUtil.getSysTime());
        em.merge(dataModel);
        // merge returns a separate managed instance. Its id, not bdo's, is used to link the
        // property rows.
        DataObject dataObject = em.merge(bdo);
        addProperty(dataObject.getId(),metaObjectDTO.getPropertyList());
        return true;
    }

    /**
     * Creates one detail row per property of the define, attached to the given data object id.
     */
    private void addProperty(String dataObjectId,List<MetaObjectPropertyDTO> plist){
        for(MetaObjectPropertyDTO mop: plist){
            DataObjectDetail bdod=new DataObjectDetailEntity();
            bdod.setFielddatatype(mop.getJavaType());
            // The boolean log flag is stored as 1 or 0.
            bdod.setIslog(mop.getIsLog()?1:0);
            bdod.setLength(mop.getLength());
            bdod.setMetadataobjectitem(mop.getName());
            // The display name falls back to the property name. For example, name "CUST_ID" with
            // an empty description gives the display name "CUST_ID".
            if(StringUtil.isEmpty(mop.getDescription())){
                bdod.setObjdetailname(mop.getName());
            }else{
                bdod.setObjdetailname(mop.getDescription());
            }
            bdod.setDataObjectId(dataObjectId);
            em.merge(bdod);
        }
    }

    @Transactional
    @Override
    public void removeDataObjectByIds(String ... dataObjectIds){
        // Bulk delete that matches only rows of the data object table by id.
        JpaQuery.delete(em,QDataObject)
                .where(QDataObject.id.in(dataObjectIds))
                .execute();
    }

    @Transactional
    @Override
    public void updateDataObjectDetail(DataObjectDetail dataObjectDetail) {
        em.merge(dataObjectDetail);
    }

    @Transactional
    @Override
    public void updateObjectTypeByIds(String ids,Integer objectType){
        // The ids are split on commas with no trimming, so "a,b" yields the ids "a" and "b".
        String[] idArr = ids.split(",");
        List<DataObject> list=JpaQuery.select(em,QDataObject)
                .from(QDataObject)
                .where(QDataObject.id.in(idArr))
                .toList(DataObject.class);
        // Each loaded object gets the same type and is merged back.
        for (DataObject dataObject : list) {
            dataObject.setObjectType(objectType);
            em.merge(dataObject);
        }
    }

    @Override
    public List<MetaObjectDTO> getDataObjectList(String dataModelId) {
        // Returns an empty list for an unknown model. Otherwise it lists custom objects first,
        // then data objects, each converted to a MetaObjectDTO.
        DataModel dataModel=getDataModel(dataModelId);
        List<MetaObjectDTO> list=new ArrayList<MetaObjectDTO>();
        if(dataModel==null){
            return list;
        }
        loadCustomDataObject(dataModel);
        for (CustomDataObject bcdo : dataModel.getCustomDataObjects()) {
            MetaObjectDTO mo=getCustomDataModelFromCache(bcdo);
            if(mo==null){
                continue;
            }
            list.add(mo);
        }
        loadDataObject(dataModel);
        // A data object with no matching data define is skipped rather than added as null.
        for(DataObject bdo:dataModel.getDataObjects()){
            MetaObjectDTO mo=getMetaObject(bdo);
            if(mo==null){
                continue;
            }
            list.add(mo);
        }
        return list;
    }
    /**
     * Loads only when the list is still null, so repeated calls on the same model run the query
     * once.
     */
    private DataModel loadDataObject(DataModel dataModel){
        if(dataModel!=null && dataModel.getDataObjects()==null){
            dataModel.setDataObjects(listDataObject(dataModel.getId()));
        }
        return dataModel;
    }
    /**
     * Same lazy pattern as loadDataObject, but with no null check on the model itself. Callers
     * check the model before calling it.
     */
    private DataModel loadCustomDataObject(DataModel dataModel){
        if(dataModel.getCustomDataObjects()==null){
            dataModel.setCustomDataObjects(listCustomDataObject(dataModel.getId()));
        }
        return dataModel;
    }
    /**
     * Details are re-queried for every data object on each call. Unlike the object lists, they are
     * not guarded by a null check.
     */
    private DataModel loadDataObjectDetial(DataModel dataModel){
        for(DataObject dataObject:loadDataObject(dataModel).getDataObjects()){
            doLoadDataObjectDetial(dataObject);
        }
        return dataModel;
    }
    @Override
    public void doLoadDataObjectDetial(DataObject dataObject){
        dataObject.setDataObjectDetails(listDataObjectDetail(dataObject.getId()));
    }

    /**
     * Builds a MetaObjectDTO from the custom definition looked up by the stored object name. It
     * returns null when either the record or the definition is missing.
     */
    private MetaObjectDTO getCustomDataModelFromCache(CustomDataObject customDataObject){
        if(customDataObject==null){
            return null;
        }
        CustomDataObjectDTO customDataModel = CustomDataObjectHelper.getCustomDataObjectByName(customDataObject.getObjectname());
        if(customDataModel==null){
            return null;
        }
        // Only a null description falls back to the name; an empty one is kept as it is. The same
        // rule applies to each field below.
        String desc=customDataModel.getDescription();
        if(desc==null){
            desc=customDataModel.getName();
        }
        MetaObjectDTO metaObject=new MetaObjectDTO();
        metaObject.setDefineName(customDataModel.getName());
        metaObject.setDescription(desc);
        // The Java name is the lower-cased name. For example, "Order" becomes "order".
        metaObject.setJavaName(customDataModel.getName().toLowerCase());
        for (CustomDataFieldDTO customDataField : customDataModel.getCustionDataFields()) {
            desc=customDataField.getDescription();
            if(desc==null){
                desc=customDataField.getName();
            }
            MetaObjectPropertyDTO mop=new MetaObjectPropertyDTO();
            mop.setName(customDataField.getName());
            mop.setDescription(desc);
            mop.setJavaName(customDataField.getName().toLowerCase());
            metaObject.getPropertyList().add(mop);
        }

        return metaObject;
    }
    private MetaObjectDTO getMetaObject(DataObject dataObject){
        // Repository and define name are compared case-insensitively. Only the first match is
        // converted.
        List<DataDefineDTO> list = JpaQuery.select(em, QDataDefine)
                .from(QDataDefine)
                .where(QDataDefine.repository.equalsIgnoreCase(dataObject.getRepository())
                        , QDataDefine.defineName.equalsIgnoreCase(dataObject.getMetaDataObject()))
                .toList(DataDefineDTO.class);
        if( list ==null || list.size()==0){
            return null;
        }
        return MetaDataHelper.convert2MetaObjectDTO(list.get(0));
    }

    @Override
    public List<CustomDataObject> listCustomDataObject(String dataModelId) {
        // No ordering is applied. addCustomDataObject scans this list for an entry with the same
        // name.
        return JpaQuery.select(em,QCustomDataObject)
                .from(QCustomDataObject)
                .where(QCustomDataObject.dataModelId.eq(dataModelId))
                .toList(CustomDataObject.class);
    }

    @Transactional
    @Override
    public void addCustomDataObject(String dataModelId, CustomDataObjectDTO customDataModel) {
        // Looked up here so the model's modify date can be refreshed after the save.
        DataModel dataModel=em.find(DataModelEntity.class, dataModelId);
        CustomDataObject bcdo=new CustomDataObjectEntity();
        bcdo.setDataModelId(dataModel.getId());
        bcdo.setDescription(customDataModel.getDescription());
        bcdo.setObjectname(customDataModel.getName());
        List<CustomDataObject> customDataObjectList = listCustomDataObject(dataModelId);
        // If an entry with the same name already exists, its id is reused so that merge updates it
        // instead of adding a second row. If several match, the last one's id is kept.
        for (CustomDataObject customDataObject : customDataObjectList) {
            if(customDataObject.getObjectname().equals(bcdo.getObjectname())){
                bcdo.setId(customDataObject.getId());
            }
        }
        em.merge(bcdo);
        dataModel.setModifyDate(DateUtil.getSysTime());
        em.merge(dataModel);
    }
    @Transactional
    @Override
    public void removeCustomDataObject(String[] customDataObjectId) {
        // Bulk delete of custom object rows by id.
        JpaQuery.delete(em, QCustomDataObject)
                .where(QCustomDataObject.id.in(customDataObjectId))
                .execute();
    }

    @Transactional
    @Override
    public List<Map<String, Object>> listDataObjectRelationMAP(String dataObjectDetailId) {
        // Returns an empty list when the detail or its owning object is missing.
        DataObjectDetail dataObjectDetail = getDataObjDetail(dataObjectDetailId);
        DataObject dataObject = dataObjectDetail == null ? null : getDataObject(dataObjectDetail.getDataObjectId());
        if((dataObjectDetail==null)||(dataObject==null)){
            return new ArrayList<>();
        }
        // Finds relations targeting this field's table within the owning object's model. The
        // target field must match the field (ignoring case) or be null, so table-level relations
        // are included. The left join adds the source model's name to each map.
        return JpaQuery.select(em, new Expression[]{QDataObjectRelation,QDataModel.modelName})
                .from(QDataObjectRelation)
                .leftJoin(QDataModel).on(QDataObjectRelation.relationbdm.eq(QDataModel.id))
                .where(QDataObjectRelation.bdm.eq(dataObject.getDataModelId()))
                .where(QDataObjectRelation.targetTable.equalsIgnoreCase(dataObject.getMetaDataObject().toLowerCase()))
                .where(QDataObjectRelation.targetField.equalsIgnoreCase(dataObjectDetail.getMetadataobjectitem().toLowerCase())
                        .or(QDataObjectRelation.targetField.isNull()))
                .toListMap();
    }

    @Transactional
    public DataObjectDetail getDataObjDetail(String dataObjDetailId){
        return em.find(DataObjectDetailEntity.class,dataObjDetailId);
    }

    @Transactional
    public DataObject getDataObject(String dataObjectId){
        return em.find(DataObjectEntity.class,dataObjectId);
    }

    @Transactional
    @Override
    public DataObjectRelation addRelation(String sourceDataObjDetailId,String targetDataObjDetailId,Integer optType,String defaultValue) {
        // Both details and their owning objects are resolved before validation. A missing piece on
        // either side raises an exception naming that side.
        DataObjectDetail sourceDataObjDetail = getDataObjDetail(sourceDataObjDetailId);
        DataObject sourceDataObject = sourceDataObjDetail == null ? null : getDataObject(sourceDataObjDetail.getDataObjectId());
        DataObjectDetail targetDataObjDetail = getDataObjDetail(targetDataObjDetailId);
        DataObject targetDataObject = targetDataObjDetail == null ? null : getDataObject(targetDataObjDetail.getDataObjectId());
        if(sourceDataObjDetail == null || sourceDataObject == null){
            throw new RuntimeException("sourceDataObject为空");
        }
        if(targetDataObjDetail == null || targetDataObject == null){
            throw new RuntimeException("targetDataObject为空");
        }
        // The relation is built first so that its field values can serve as the key for the
        // duplicate check.
        DataObjectRelation dataObjectRelationEntity =createDataObjectRelation(sourceDataObjDetail,sourceDataObject,targetDataObjDetail,targetDataObject,optType,defaultValue);
        //判断是否存在相关数据
        List<DataObjectRelation> list=getDataObjectRelationByInfo(dataObjectRelationEntity);
        // A relation is a duplicate only if all ten columns match exactly. Otherwise the new one
        // is merged and returned.
        if(list.size() > 0){
            throw new RuntimeException("已存在着相同的关联关系！");
        }
        return em.merge(dataObjectRelationEntity);
    }

    /**
     * The target side fills bdm, bdo, bdod and targetTable/targetField. The source side fills the
     * relation-prefixed columns and sourceTable/sourceField. bdo and bdod take the display names,
     * while the table and field columns take metadata names.
     */
    private DataObjectRelation createDataObjectRelation(DataObjectDetail sourceDataObjDetail, DataObject sourceDataObject, DataObjectDetail targetDataObjDetail, DataObject targetDataObject,Integer optType,String defaultValue) {
        DataObjectRelation dataObjectRelationEntity = new DataObjectRelationEntity();
        dataObjectRelationEntity.setBdm(targetDataObject.getDataModelId());
        dataObjectRelationEntity.setBdo(targetDataObject.getObjectName());
        dataObjectRelationEntity.setBdod(targetDataObjDetail.getObjdetailname());
        dataObjectRelationEntity.setTargetTable(targetDataObject.getMetaDataObject());
        dataObjectRelationEntity.setTargetField(targetDataObjDetail.getMetadataobjectitem());
        dataObjectRelationEntity.setRelationbdm(sourceDataObject.getDataModelId());
        dataObjectRelationEntity.setRelationbdo(sourceDataObject.getObjectName());
        dataObjectRelationEntity.setRelationbdod(sourceDataObjDetail.getObjdetailname());
        dataObjectRelationEntity.setSourceTable(sourceDataObject.getMetaDataObject());
        dataObjectRelationEntity.setSourceField(sourceDataObjDetail.getMetadataobjectitem());
        dataObjectRelationEntity.setOptType(optType);
        dataObjectRelationEntity.setDefaultValue(defaultValue);
        return dataObjectRelationEntity;
    }

    /**
     * Exact equality on every identifying column, covering both model, object and detail names as
     * well as the table and field names.
     */
    private List<DataObjectRelation> getDataObjectRelationByInfo(DataObjectRelation dataObjectRelation){
        return JpaQuery.select(em,QDataObjectRelation)
                .from(QDataObjectRelation)
                .where(QDataObjectRelation.bdm.eq(dataObjectRelation.getBdm())
                        ,QDataObjectRelation.bdo.eq(dataObjectRelation.getBdo())
                        ,QDataObjectRelation.bdod.eq(dataObjectRelation.getBdod())
                        ,QDataObjectRelation.relationbdm.eq(dataObjectRelation.getRelationbdm())
                        ,QDataObjectRelation.relationbdo.eq(dataObjectRelation.getRelationbdo())
                        ,QDataObjectRelation.relationbdod.eq(dataObjectRelation.getRelationbdod())
                        ,QDataObjectRelation.sourceTable.eq(dataObjectRelation.getSourceTable())
                        ,QDataObjectRelation.sourceField.eq(dataObjectRelation.getSourceField())
                        ,QDataObjectRelation.targetTable.eq(dataObjectRelation.getTargetTable())
                        ,QDataObjectRelation.targetField.eq(dataObjectRelation.getTargetField())
                )
                .toList(DataObjectRelation.class);
    }

    @Transactional
    @Override
    public DataObjectRelation addRelationObject(String sourceDataObjectId, String targetDataObjectId) {
        // Table-level relation: it is built like addRelation but leaves every detail and field
        // column unset.
        DataObject sourceDataObject =getDataObject(sourceDataObjectId);
        DataObject targetDataObject =getDataObject(targetDataObjectId);
        if(sourceDataObject == null){
            throw new RuntimeException("sourceDataObject为空");
        }
        if(targetDataObject == null){
            throw new RuntimeException("targetDataObject为空");
        }
        DataObjectRelation dataObjectRelation = new DataObjectRelationEntity();
        dataObjectRelation.setBdm(targetDataObject.getDataModelId());
        dataObjectRelation.setBdo(targetDataObject.getObjectName());
        dataObjectRelation.setTargetTable(targetDataObject.getMetaDataObject());
        dataObjectRelation.setRelationbdm(sourceDataObject.getDataModelId());
        dataObjectRelation.setRelationbdo(sourceDataObject.getObjectName());
        dataObjectRelation.setSourceTable(sourceDataObject.getMetaDataObject());
        //判断是否存在相关数据
        List<DataObjectRelation> list = getObjectRelationByInfo(dataObjectRelation);
        if(list.size() > 0){
            throw new RuntimeException("已存在着相同的关联关系！");
        }
        return em.merge(dataObjectRelation);
    }

    @Override
    public List<Map<String, Object>> getRelationDetailById(String businessDataObjectRelationId) {
        // IN over a single id, so at most the rows with that id are returned, each with the source
        // model's name from the left join.
        return JpaQuery.select(em, new Expression[]{QDataObjectRelation,QDataModel.modelName})
                .from(QDataObjectRelation)
                .leftJoin(QDataModel).on(QDataObjectRelation.relationbdm.eq(QDataModel.id))
                .where(QDataObjectRelation.id.in(businessDataObjectRelationId))
                .toListMap();
    }

    /**
     * Matches only table-level rows: the same models, objects and tables, with every detail and
     * field column null.
     */
    private List<DataObjectRelation> getObjectRelationByInfo(DataObjectRelation dataObjectRelation){
        return JpaQuery.select(em,QDataObjectRelation)
                .from(QDataObjectRelation)
                .where(QDataObjectRelation.bdm.eq(dataObjectRelation.getBdm())
                        ,QDataObjectRelation.bdo.eq(dataObjectRelation.getBdo())
                        ,QDataObjectRelation.relationbdm.eq(dataObjectRelation.getRelationbdm())
                        ,QDataObjectRelation.relationbdo.eq(dataObjectRelation.getRelationbdo())
                        ,QDataObjectRelation.sourceTable.eq(dataObjectRelation.getSourceTable())
                        ,QDataObjectRelation.targetTable.eq(dataObjectRelation.getTargetTable())
                        ,QDataObjectRelation.bdod.isNull()
                        ,QDataObjectRelation.relationbdod.isNull()
                        ,QDataObjectRelation.sourceField.isNull()
                        ,QDataObjectRelation.targetField.isNull()
                )
                .toList(DataObjectRelation.class);
    }

    @Transactional
    @Override
    public void removeRelation(String[] dataObjectRelationId) {
        // Bulk delete of relation rows by id.
        JpaQuery.delete(em, QDataObjectRelation)
                .where(QDataObjectRelation.id.in(dataObjectRelationId))
                .execute();
    }

    @Transactional
    @Override
    public String updateDataModel(String dataModelId) {
        // Every data object of the model is refreshed from its metadata definition. Any result
        // other than "success" is appended, so an empty string means every refresh succeeded.
        List<DataObject> list=listDataObject(dataModelId);
        StringBuffer result=new StringBuffer("");
        for (DataObject dataObject : list) {
            String msg=metaDataService.update2DataModel(dataObject.getMetaDataObject(),dataObject.getRepository());
            if(!"success".equals(msg)){
                result.append(msg);
            }
        }
        return result.toString();
    }

    @Override
    public List<DataObjectRelation> listDataModelRelation(String modelId,String relationModelId,boolean isTableRelation) {
        // Restricted to relations between the given target model and source model.
        Predicate predicate=QDataObjectRelation.bdm.eq(modelId).and(QDataObjectRelation.relationbdm.eq(relationModelId));
        // A table relation has at least one field column null. A field relation has both set. The
        // two branches together cover every row for the pair of models.
        if(isTableRelation){
            predicate = ExpressionUtils.and(predicate,QDataObjectRelation.targetField.isNull().or(QDataObjectRelation.sourceField.isNull()));
        }else{
            predicate = ExpressionUtils.and(predicate,QDataObjectRelation.targetField.isNotNull().and(QDataObjectRelation.sourceField.isNotNull()));
        }
        return JpaQuery.create(em,QDataObjectRelation)
                .where(predicate)
                .createQuery().getResultList();
    }

    @Override
    public List<DataObjectRelationDTO> listDataModelRelationByModelId(String modelId, boolean isTableRelation) {
        // Same table/field split as listDataModelRelation, but with no restriction on the source
        // model.
        Predicate predicate=QDataObjectRelation.bdm.eq(modelId);
        if(isTableRelation){
            predicate = ExpressionUtils.and(predicate,QDataObjectRelation.targetField.isNull().or(QDataObjectRelation.sourceField.isNull()));
        }else{
            predicate = ExpressionUtils.and(predicate,QDataObjectRelation.targetField.isNotNull().and(QDataObjectRelation.sourceField.isNotNull()));
        }
        return JpaQuery.select(em,QDataObjectRelation)
                .from(QDataObjectRelation)
                .where(predicate)
                .toList(DataObjectRelationDTO.class);
    }

    @Transactional
    @Override
    public DataObject updateDataObject(DataObject dataObject) {
        // Returns the managed instance from merge, not the argument.
        return em.merge(dataObject);
    }

    /**
     * MetaObjectDTO转化为DataObjectTreeDTO
     * @param mo
     * @return
     */
    public DataObjectTreeDTO metaObjectDTOConvert(MetaObjectDTO mo){
        // The id and names come from the meta object. Each property becomes a "field" child
        // without an id, so these children carry no detail id.
        if(mo==null){
            return null;
        }
        DataObjectTreeDTO treeDTO = new DataObjectTreeDTO();
        treeDTO.setId(mo.getId());
        treeDTO.setName(mo.getDefineName());
        treeDTO.setDescription(mo.getDescription());
        treeDTO.setJavaName(mo.getJavaName());
        treeDTO.setType("table");
        List<DataObjectTreeDTO> list = new ArrayList<>();
        for (MetaObjectPropertyDTO propertyDTO : mo.getPropertyList()) {
            DataObjectTreeDTO childDto = new DataObjectTreeDTO();
            childDto.setName(propertyDTO.getName());
            childDto.setDescription(propertyDTO.getDescription());
            childDto.setJavaName(propertyDTO.getJavaName());
            childDto.setType("field");
            list.add(childDto);
        }
        treeDTO.setPropertyList(list);
        return treeDTO;
    }

    /**
     * DataObjectDTO转化为DataObjectTreeDTO
     * @param list
     * @return
     */
    public List<DataObjectTreeDTO> dataObjectConvert(List<DataObjectDTO> list){
        // The metadata name becomes the node name, the object name becomes the description, and
        // the lower-cased metadata name becomes the Java name. For example, "T_ORDER" gives the
        // Java name "t_order".
        List<DataObjectTreeDTO> result = new ArrayList<>();
        for (DataObjectDTO dataObjectDTO : list) {
            DataObjectTreeDTO treeDTO = new DataObjectTreeDTO();
            treeDTO.setId(dataObjectDTO.getId());
            treeDTO.setDataModelId(dataObjectDTO.getDataModelId());
            treeDTO.setName(dataObjectDTO.getMetaDataObject());
            treeDTO.setDescription(dataObjectDTO.getObjectName());
            treeDTO.setJavaName(dataObjectDTO.getMetaDataObject().toLowerCase());
            treeDTO.setType("table");
            result.add(treeDTO);
        }
        return result;
    }

    /**
     * DataObjectDetailDTO转化为DataObjectTreeDTO
     * @param list
     * @return
     */
    public List<DataObjectTreeDTO> dataObjectDetailConvert(List<DataObjectDetailDTO> list){
        // Field nodes keep the detail id and the owning data object id, so that a caller can link
        // them back to their table. They also carry the stored field data type.
        List<DataObjectTreeDTO> result = new ArrayList<>();
        for (DataObjectDetailDTO objectDetailDTO : list) {
            DataObjectTreeDTO treeDTO = new DataObjectTreeDTO();
            treeDTO.setId(objectDetailDTO.getId());
            treeDTO.setName(objectDetailDTO.getMetadataobjectitem());
            treeDTO.setDescription(objectDetailDTO.getObjdetailname());
            treeDTO.setJavaName(objectDetailDTO.getMetadataobjectitem().toLowerCase());
            treeDTO.setDataObjectId(objectDetailDTO.getDataObjectId());
            treeDTO.setType("field");
            treeDTO.setDataType(objectDetailDTO.getFielddatatype());
            result.add(treeDTO);
        }
        return result;
    }
}
