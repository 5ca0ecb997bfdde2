package com.melnelor.data.services;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.data.DataDefine;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * <p> 描述: 数据定义服务接口 </br>
 */
public interface DataDefineService {
	
	/**
	 * <p> 描述：根据数据定义ID返回数据定义实体</p>
	 * @param dataDefineId
	 * @return
	 */
	DataDefine getDataDefineById(String dataDefineId);
	
	/**
	 * <p> 描述：根据库表空间查询库表</p>  
	 * @param repositoryName
	 * @return
	 */
	List<DataDefineDTO> listDataDefineByRepo(String repositoryName);
	
	/**
	 * <p> 描述：在指定库表空间，搜索数据定义</p>
	 * @param repositoryName
	 * @param filterText
	 * @return
	 */
	List<DataDefineDTO> searchDataDefineInRepo(String repositoryName, String filterText);

	/**
	 * <p> 描述：根据库表空间以及时间判定是否有数据定义的修改</p>
	 * @param repositoryName
	 * @param lastModifiedTime
	 * @return
	 */
	boolean isModified(String repositoryName, Date lastModifiedTime);
	
	/**
	 * <p> 描述：返回指定库表空间数据定义是否有修改</p>
	 * @param repositoryNames
	 * @param lastModifiedTime
	 * @return
	 */
	boolean isModified(Collection<String> repositoryNames, Date lastModifiedTime);
	
	/**
	 * <p> 描述：根据数据模型ID，返回数据定义列表</p>  
	 * @param dataModelId
	 * @return
	 */
	List<DataDefine> listDataDefineByDataModelId(String dataModelId);
}
