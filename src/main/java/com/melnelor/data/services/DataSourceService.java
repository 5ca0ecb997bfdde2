package com.melnelor.data.services;

import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.DataSourceDTO;
import com.melnelor.data.DataRepository;
import com.melnelor.data.DataSource;

import java.util.List;
import java.util.Map;

public interface DataSourceService {

	/**
	 * <p> 描述：返回系统数据源（带密码）</p>
	 * @return
	 */
	List<DataSource> listDataSource();
	
	/**
	 * <p> 描述：返回系统数据源（密码已遮掩）</p>
	 * @return
	 */
	List<DataSourceDTO> listDataSourceDTO();
	
	/**
	 * <p> 描述：保存数据源</p>
	 * @param dataSourceDTO
	 * @return
	 */
	DataSourceDTO saveDataSource(DataSourceDTO dataSourceDTO);
	
	/**
	 * <p> 描述：批量删除数据源</p>
	 * @param ids
	 */
	void removeDataSource(String[] ids);
	
	/**
	 * <p> 描述：返回数据源实体（返回包含密码）</p>
	 * @param id 数据源ID
	 * @return
	 */
	DataSource getDataSourceById(String id);

	/**
	 * <p> 描述：返回数据源实体（返回不包含密码）</p>
	 * @param id 数据源ID
	 * @return
	 */
	DataSourceDTO getDataSourceDTOById(String id);
	
	/**
	 * <p> 描述：返回数据仓库</p>
	 * @return
	 */
	List<DataRepository> listDataRepository();
	
	/**
	 * <p> 描述：返回数据仓库和数据源的关联信息</p>
	 * @return
	 */
	List<Map<String, Object>> listDataRepositoryWithDataSource();
	
	/**
	 * <p> 描述：保存数据仓库</p>
	 * @param dataRepository
	 * @return
	 */
	DataRepository saveDataRepository(DataRepository dataRepository);
	
	/**
	 * <p> 描述：根据存储库名称查询存储库（名称是唯一的）</p>
	 * @param repositoryName
	 * @return
	 */
	DataRepositoryDTO getDataRepositoryByName(String repositoryName);
	
	/**
	 * <p> 描述：批量删除数据仓库</p>
	 * @param ids
	 */
	void removeDataRepository(String[] ids);
}
