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
	 * <p> 描述：列示引用该元数据的数据对象</p>  
	 * @param repository
	 * @param dataObjectName
	 * @return
	 */
	List<DataObject> listDataObject(String repository,String dataObjectName);

	
	/**
	 * Overload keyed by a single data model ID rather than by repository and data object name.
	 */
	List<DataObject> listDataObject(String dataModelId);
	
	/**
	 * <p> 描述：列示数据模型的全部数据对象</p>  
	 * @param dataModelId
	 * @return
	 */
	List<DataObjectDTO> listDataObjectDTO(String dataModelId);
	
	/**
	 * <p> 描述：列示数据对象，树形结构</p>  
	 * @param dataModelId，loadCustom
	 * @return
	 */
	List<DataObjectTreeDTO> listDataObjectTree(String dataModelId, Boolean loadCustom);
	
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
	 * <p> 描述：返回数据模型，可含自定义对象、数据对象以及数据对象的属性</p>  
	 * @param dataModelId
	 * @param loadCustomDataObject
	 * @param loadDataObject
	 * @param loadDataObjectDetial
	 * @return
	 */
	DataModel getDataModel(String dataModelId, boolean loadCustomDataObject,boolean loadDataObject,boolean loadDataObjectDetial);
	
	
	/**
	 * <p> 描述：按照名字返回DataModel</p>
	 * @param dataModelName
	 * @return
	 */
	DataModel getDataModelByName(String dataModelName);
	
	/**
	 * <p> 描述：按照名字返回DataModel</p>
	 * @param dataModelName
	 * @param loadCustomDataObject
	 * @param loadDataObject
	 * @param loadDataObjectDetial
	 * @return
	 */
	DataModel getDataModelByName(String dataModelName, boolean loadCustomDataObject,boolean loadDataObject,boolean loadDataObjectDetial);
	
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
	 * <p> 描述：根据过滤参数返回数据模型集合</p>  
	 * @param filter
	 * @return
	 */
	List<DataModel> listDataModels(String filter);
	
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
	 * @param dataDefineIds
	 */
	void addDataObject(String dataModelId, String... dataDefineIds);
	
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
	 * @param objectType
	 */
	void updateObjectTypeByIds(String ids,Integer objectType);
	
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
	 * <p> 描述：查询数据对象属性的关系数据对象</p>
	 * @param dataObjectDetailId
	 * @return
	 */
	List<Map<String, Object>> listDataObjectRelationMAP(String dataObjectDetailId);
	
	/**
	 * <p> 描述：新增关系数据对象</p>
	 * @param sourceDataObjDetailId
	 * @param targetDataObjDetailId
	 * @param optType
	 * @param defaultValue
	 * @return
	 */
	DataObjectRelation addRelation(String sourceDataObjDetailId, String targetDataObjDetailId,Integer optType,String defaultValue);
	
	/**
	 * <p> 描述：新增关系对象以及其依赖对象</p>  
	 * @param sourceDataObjectId
	 * @param targetDataObjectId
	 * @return
	 */
	DataObjectRelation addRelationObject(String sourceDataObjectId,String targetDataObjectId);
	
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
	 * @param modelId,relationModelId,isTableRelation
	 */
	List<DataObjectRelation> listDataModelRelation(String modelId,String relationModelId,boolean isTableRelation);
	
	/**
	 * <p> 描述：查询集合对应关系</p>
	 * @param modelId,isTableRelation
	 */
	List<DataObjectRelationDTO> listDataModelRelationByModelId(String modelId,boolean isTableRelation);
	
}
