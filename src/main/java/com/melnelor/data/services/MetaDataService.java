package com.melnelor.data.services;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.data.DataDefine;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p> 描述: 基础能力组件服务</br>
 */
public interface MetaDataService {

	/**
	 * <p> 描述：根据数据定义ID返回元数据详细信息</p>  
	 * @param dataDefineId
	 * @return
	 */
	DataDefineDTO getDataDefineById(String dataDefineId) ;

	/**
	 * <p> 描述：查询数据元数据</p>
	 * @param filter
	 * @param repositoryName
	 * @return
	 */
	List<MetaObjectDTO> searchMetaObject(String filter, String repositoryName);
	
	/**
	 * <p> 描述：保存数据定义</p>
	 * @param metaObject
	 */
	String saveMetaObject(MetaObjectDTO metaObject);
	
	/**
	 * <p> 描述：返回数据对象简要信息列表</p>
	 * @param dataModelId
	 * @return
	 */
	List<DataDefine> listDataDefine(String dataModelId);
	
	/**
	 * <p> 描述：删除数据定义和对应表</p>
	 * @param ids
	 * @return
	 */
	String removeDataDefine(String... ids);
	
	/**
	 * <p> 描述：将数据定义同步到数据模型</p>
	 * @param dataDefineId
	 */
	void update2DataModel(String dataDefineId);
	
	/**
	 * <p> 描述：将库表数据定义同步到数据模型</p>
	 * @param defineName 数据定义名称
	 * @param repository 存储库
	 */
	String update2DataModel(String defineName, String repository);

	/**
	 * <p> 描述：创建数据库表</p>
	 * @param ids
	 */
	void createDatabaseObject(String... ids);

	/**
	 * <p> 描述：返回库表下的表</p>
	 * @param repositoryName 库表
	 * @return
	 */
	List<Map<String, Object>> listRepositoryTable(String repositoryName);
	
	/**
	 * <p> 描述：添加表</p>
	 * @param targetRepository 目标库表
	 * @param repository 表所在库表
	 * @param tables 表名数组
	 */
	void addTable(String targetRepository, String repository, String[] tables);
	
	/**
	 * <p> 描述：返回表结构和数据定义的对比结果</p>
	 * @param dataDefineDTO
	 * @return
	 */
	List<Map<String, Object>> getCheckResult(DataDefineDTO dataDefineDTO);

	/**
	 * <p> 描述：根据数据定义返回表的详细信息</p>
	 * @param dataDefine
	 * @return
	 */
	List<Map<String, Object>> getColumnByTableName(DataDefine dataDefine);

	/**
	 * <p> 描述：根据名字查找数据定义</p>
	 * @param defineName
	 * @return
	 */
	DataDefine getDataDefineByName(String defineName);
	
	/**
	 * <p> 描述：导出元数据设计信息</p>
	 * @param dataDefineIds
	 * @return
	 */
	File exportMetaData(String... dataDefineIds);

	/**
	 * <p> 描述：导入元数据设计信息</p>
	 * @param inputStream
	 * @param fileName
	 * @param repository
	 */
	Map<String, List<DataDefine>> importMetaData(InputStream inputStream, String fileName, String repository);

	/**
	 * <p> 描述：保存元数据</p>
	 * @param list
	 * @param repositoryName
	 */
	String saveMetaData(List<DataDefineDTO> list, String repositoryName);

	/**
	 * <p> 描述：批量保存元数据</p>
	 * @param metaObjects
	 * @param repositoryName
	 */
	String saveMetaObjects(List<MetaObjectDTO> metaObjects, String repositoryName);

	/**
	 * <p> 描述：读取EA的设计信息</p>
	 * @param file
	 * @return
	 */
	Map<String, Object> loadEA(MultipartFile file);
}
