package com.melnelor.data.services;

import com.melnelor.api.data.dto.CustomDataObjectDTO;
import com.melnelor.api.data.dto.DataObjectDTO;
import com.melnelor.api.data.dto.DataObjectDetailDTO;
import com.melnelor.api.data.dto.DataObjectRelationDTO;
import com.melnelor.api.data.dto.DataObjectTreeDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.data.CustomDataObject;
import com.melnelor.data.DataModel;
import com.melnelor.data.DataObject;
import com.melnelor.data.DataObjectDetail;
import com.melnelor.data.DataObjectRelation;

import java.util.List;
import java.util.Map;

/**
 * <code>DataModelService</code> 数据模型接口服务
 */
public interface DataModelService {

	/**
	 * <p> 描述：列示数据模型的数据对象</p>  
	 * @param dataModelId
	 * @param objectName
	 * @return
	 */
	List<DataObject> listDataObject(String dataModelId,String objectName);

	
	List<DataObject> listDataObject(String dataModelId);
	
	/**
	 * <p> 描述：列示数据模型的全部数据对象</p>  
	 * @param dataModelId
	 * @return
	 */
	List<DataObjectDTO> listDataObjectDTO(String dataModelId);
	
	/**
	 * <p> 描述：列示数据对象，树形结构</p>  
	 * @param dataModelId，showDetail
	 * @return
	 */
	List<DataObjectTreeDTO> listDataObjectTree(String dataModelId, Boolean showDetail);
	
	/**
	 * <p> 描述：按照数据对象来列示其属性描述</p>  
	 * @param dataObjectId
	 * @return
	 */
	List<DataObjectDetail> listDataObjectDetail(String dataObjectId);
	/**
	 * <p> 描述：按照数据对象来列示其属性描述批量</p>  
	 * @param dataObjectIds
	 * @return
	 */
	List<DataObjectDetailDTO> listDataObjectDetail(List<String> dataObjectIds);
	/**
	 * <p> 描述：按照数据模型的ID，返回数据模型</p>  
	 * @param dataModelId
	 * @return
	 */
	DataModel getDataModel(String dataModelId);

	/**
	 * <p> 描述：返回数据模型，可含数据对象以及数据关系</p>  
	 * @param dataModelId
	 * @param withObjects
	 * @param withRelations
	 * @param withDetail
	 * @return
	 */
	DataModel getDataModel(String dataModelId, boolean withObjects,boolean withRelations,boolean withDetail);
	
	
	/**
	 * <p> 描述：按照名字返回DataModel</p>
	 * @param dataModelName
	 * @return
	 */
	DataModel getDataModelByName(String dataModelName);
	
	/**
	 * <p> 描述：按照名字返回DataModel</p>
	 * @param dataModelName
	 * @param withObjects
	 * @param withRelations
	 * @param withDetail
	 * @return
	 */
	DataModel getDataModelByName(String dataModelName, boolean withObjects,boolean withRelations,boolean withDetail);
	
	/**
	 * <p> 描述：加载数据对象的属性</p>  
	 * @param dataObject
	 */
	void doLoadDataObjectDetial(DataObject dataObject);
	
	
	/**
	 * <p> 描述：返回数据模型中已定义的表</p>  
	 * @param dataModelId
	 * @return
	 */
	List<MetaObjectDTO> getDataObjectList(String dataModelId);

	
	/**
	 * <p> 描述：根据用户编号返回数据模型集合</p>  
	 * @param userId
	 * @return
	 */
	List<DataModel> listDataModels(String userId);
	
	/**
	 * <p> 描述：保存数据模型</p>  
	 * @param dataModel
	 * @return
	 */
	boolean saveDataModel(DataModel dataModel);
	
	/**
	 * <p> 描述：根据主键删除数据模型</p>  
	 * @param ids
	 * @return
	 */
	boolean removeDataModelByIds(String... ids);
	
	/**
	 * <p> 描述：增加数据对象以及其依赖对象</p>  
	 * @param dataModelId
	 * @param objectIds
	 */
	void addDataObject(String dataModelId, String... objectIds);
	
	/**
	 * <p> 描述：删除数据对象</p>  
	 * @param ids
	 */
	void removeDataObjectByIds(String... ids);
	
	/**
	 * <p> 描述：包含了新增，修改，删除等复合操作的保存</p>  
	 * @param dataObjectDetail
	 */
	void updateDataObjectDetail(DataObjectDetail dataObjectDetail);
	
	/**
	 * <p> 描述：接口数据对象重命名</p>
	 * @param dataObject
	 * @return
	 */
	DataObject updateDataObject(DataObject dataObject);
	
	/**
	 * <p> 描述：更改数据对象类型</p>  
	 * @param ids
	 * @param usageType
	 */
	void updateObjectTypeByIds(String ids,Integer usageType);
	
	/**
	 * <p> 描述：查询自定义数据对象</p>
	 * @param dataModelId
	 * @return
	 */
	List<CustomDataObject> listCustomDataObject(String dataModelId);
	
	/**
	 * <p> 描述：新增自定义数据对象</p>
	 * @param dataModelId
	 * @param customDataObject
	 */
	void addCustomDataObject(String dataModelId, CustomDataObjectDTO customDataObject);
	
	/**
	 * <p> 描述：删除自定义数据对象</p>
	 * @param customDataObjectIds
	 */
	void removeCustomDataObject(String[] customDataObjectIds);
	
	/**
	 * <p> 描述：查询自定义关系数据对象</p>
	 * @param dataModelId
	 * @return
	 */
	List<Map<String, Object>> listDataObjectRelationMAP(String dataModelId);
	
	/**
	 * <p> 描述：新增关系数据对象</p>
	 * @param sourceId
	 * @param targetId
	 * @param relationType
	 * @param groupName
	 * @return
	 */
	DataObjectRelation addRelation(String sourceId, String targetId,Integer relationType,String groupName);
	
	/**
	 * <p> 描述：新增关系对象以及其依赖对象</p>  
	 * @param relationId
	 * @param objectId
	 * @return
	 */
	DataObjectRelation addRelationObject(String relationId,String objectId);
	
	/**
	 * <p> 描述：查询关系数据对象明细</p>
	 * @param relationId
	 * @return
	 */
	List<Map<String, Object>> getRelationDetailById(String relationId);
	
	/**
	 * <p> 描述：删除关系数据对象</p>
	 * @param dataObjectRelationIds
	 */
	void removeRelation(String[] dataObjectRelationIds);
	
	/**
	 * <p> 描述：修改数据模型</p>
	 * @param dataModelId
	 */
	String updateDataModel(String dataModelId);
	
	/**
	 * <p> 描述：查询集合下所有对象</p>
	 * @param dataModelId,relationType,withDetail
	 */
	List<DataObjectRelation> listDataModelRelation(String dataModelId,String relationType,boolean withDetail);
	
	/**
	 * <p> 描述：查询集合对应关系</p>
	 * @param dataModelId,withDetail
	 */
	List<DataObjectRelationDTO> listDataModelRelationByModelId(String dataModelId,boolean withDetail);
	
}
