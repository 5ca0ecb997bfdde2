/*
 * Manages data sources and data repositories through an EntityManager and JpaQuery with Querydsl
 * paths. A source is saved with a unique-name check, an automatic sort number and password
 * handling through CryptUtil. Every source returned as a DTO has its password replaced by an x
 * mask, while listDataSource and getDataSourceById return entities with the stored value. Deletes
 * of either kind are all-or-nothing: a batch is refused when any source still backs a repository,
 * or any repository still holds data definitions.
 */
package com.melnelor.data.services.impl;

import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.DataSourceDTO;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.util.CryptUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.data.DataDefine;
import com.melnelor.data.DataRepository;
import com.melnelor.data.DataSource;
import com.melnelor.data.entities.DataRepositoryEntity;
import com.melnelor.data.entities.DataSourceEntity;
import com.melnelor.data.entities.QDataDefineEntity;
import com.melnelor.data.entities.QDataRepositoryEntity;
import com.melnelor.data.entities.QDataSourceEntity;
import com.melnelor.data.services.DataSourceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p> 描述: 数据源配置管理 </br>
 */

@Service
@Transactional
public class DataSourceServiceImpl implements DataSourceService {
	/**
	 * 数据仓库相关实体
	 */
	private static final QDataRepositoryEntity QDataRepository = QDataRepositoryEntity.dataRepositoryEntity;
	/**
	 * 数据源相关实体
	 */
	private static final QDataSourceEntity QDataSource = QDataSourceEntity.dataSourceEntity;
	/**
	 * 数据定义相关实体
	 */
	private static final QDataDefineEntity QDataDefine = QDataDefineEntity.dataDefineEntity;

	@Autowired
	private EntityManager em;
	
	/**
	 * <p> 描述：返回所有数据源</p>
	 */
	@Override
	public List<DataSource> listDataSource() {
		return JpaQuery.select(em, QDataSource).from(QDataSource).orderBy(QDataSource.sortNo.asc()).toList(DataSource.class);
	}
	
	@Override
	public List<DataSourceDTO> listDataSourceDTO() {
		// Runs the same sortNo-ordered query as listDataSource, but converts each result to a DTO
		// and masks its password before returning.
		List<DataSource> listDataSource = JpaQuery.select(em, QDataSource).from(QDataSource).orderBy(QDataSource.sortNo.asc()).toList(DataSource.class);
		List<DataSourceDTO> listDataSourceDTO = ParseUtil.parseList(DataSourceDTO.class, listDataSource);
		for (DataSourceDTO dataSourceDTO : listDataSourceDTO) {
			virtualPassword(dataSourceDTO);
		}
		return listDataSourceDTO;
	}

	/**
	 * <p> 描述：保存数据源，添加</p>
	 */
	@Override
	@Transactional
	public DataSourceDTO saveDataSource(DataSourceDTO dataSourceDTO) {
		//判断是否存在同名数据源
		DataSource existsDataSource = getDataSourceByName(dataSourceDTO.getName());
		// A name clash is allowed only for the record being edited. A new source has no id, so an
		// existing source with that name always triggers the exception.
		if(existsDataSource != null){
			if(!existsDataSource.getId().equals(dataSourceDTO.getId())){
				throw new RuntimeException("已存在相同数据源!");
			}
		}
		
		DataSourceEntity dataSource = ParseUtil.parseValue(DataSourceEntity.class, dataSourceDTO);
		
		if(dataSource != null && StringUtil.isEmpty(dataSource.getSortNo())){
			
			// A missing sort number becomes the current maximum plus 3, so a maximum of 6 gives 9,
			// and an empty table gives 3.
			dataSource.setSortNo(maxDataSourceSortId()+3);
		}
		// When editing, the stored password is put back first, so the incoming DTO value is used
		// only if the check below detects a change.
		if(StringUtil.isNotEmpty(dataSource.getId())){
			DataSource temp = getDataSourceById(dataSource.getId());
			dataSource.setPassword(temp.getPassword());
		}
		// A change is detected when password differs from password2. virtualPassword sets both to
		// the same mask, so an untouched form keeps the stored value. A changed value is passed
		// through CryptUtil.decrypt and then CryptUtil.encrypt before it is stored.
		if(dataSourceDTO.getPassword() != null && !dataSourceDTO.getPassword().equals(dataSourceDTO.getPassword2())){
			String pwd = CryptUtil.decrypt(dataSourceDTO.getPassword());
			dataSource.setPassword(CryptUtil.encrypt(pwd));
		}
		// merge inserts or updates the row, and the merged result is turned into a DTO and masked
		// so the stored password is not returned.
		DataSource merged = em.merge(dataSource);
		DataSourceDTO dto = ParseUtil.parseValue(DataSourceDTO.class, merged);
		virtualPassword(dto);
		return dto;
	}

	/**
	 * <p> 描述：返回最大的数据源编号</p>
	 * @return
	 */
	private Integer maxDataSourceSortId() {
		// The max aggregate returns a single row whose value is null when there are no sources;
		// that case is mapped to 0.
		List<Integer> list = JpaQuery.select(em, QDataSource.sortNo.max()).from(QDataSource).toList();
		Integer max = list.get(0);
		if(max == null){
			max = 0;
		}
		return max;
	}

	/**
	 * <p> 描述：根据名字返回数据源</p>
	 * @param dataSourceName
	 * @return
	 */
	private DataSource getDataSourceByName(String dataSourceName) {
		List<DataSource> list = JpaQuery.select(em, QDataSource)
				.from(QDataSource).where(QDataSource.name.eq(dataSourceName))
				.toList(DataSource.class);
		if(list == null || list.size() == 0){
			return null;
		}
		return list.get(0);
	}

	/**
	 * <p> 描述：删除数据源</p>
	 */
	@Override
	@Transactional
	public void removeDataSource(String[] ids) {
		List<String> removeIds = new ArrayList<String>();
		List<String> retainNames = new ArrayList<String>();
		// The first pass only sorts ids: sources referenced by some repository are collected by
		// name, and the rest are queued for deletion.
		for (String id : ids) {
			DataSource dataSource = getDataSourceById(id);
			List<DataRepository> list = getDataRepositoryBySourceId(id);
			if(list != null && list.size() > 0){
				retainNames.add(dataSource.getName());
			}else{
				removeIds.add(id);
			}
			
		}
		// One referenced source cancels the whole batch before any delete runs. For example, ids
		// [a, b] with only b referenced deletes nothing.
		if(retainNames.size() > 0){
			throw new RuntimeException("已被数据存储库关联，无法删除！");
		}
		JpaQuery.delete(em, QDataSource).where(QDataSource.id.in(removeIds)).execute();
	}

	/**
	 * <p> 描述：根据主键返回数据源</p>
	 * @param id
	 * @return
	 */
	@Override
	@Transactional
	public DataSource getDataSourceById(String id) {
		return em.find(DataSourceEntity.class, id);
	}

	/**
	 * <p> 描述：根据主键返回数据源</p>
	 * @param id
	 * @return
	 */
	@Override
	@Transactional
	public DataSourceDTO getDataSourceDTOById(String id) {
		DataSource dataSource = getDataSourceById(id);
		
		DataSourceDTO dataSourceDTO = ParseUtil.parseValue(DataSourceDTO.class, dataSource);
		virtualPassword(dataSourceDTO);
		return dataSourceDTO;
	}

	private void virtualPassword(DataSourceDTO dataSourceDTO) {
		// The mask has one x per character of the decrypted password, so 8 characters become
		// xxxxxxxx. Both fields get the same mask, so a form sent back unchanged passes the
		// equality check in saveDataSource and keeps the stored password.
		if(dataSourceDTO.getPassword() != null){
			String pwd = CryptUtil.decrypt(dataSourceDTO.getPassword());
			String virtualPwd = StringUtil.leftPad("", pwd.length(), "x");
			dataSourceDTO.setPassword(virtualPwd);
			dataSourceDTO.setPassword2(virtualPwd);
		}
	}

	/**
	 * <p> 描述：返回所有数据仓库</p>
	 * @return
	 */
	@Override
	public List<DataRepository> listDataRepository() {
		return JpaQuery.select(em, QDataRepository).from(QDataRepository).orderBy(QDataRepository.sortNo.asc()).toList(DataRepository.class);
	}

	/**
	 * <p> 描述：返回数据仓库和数据源的关联信息</p>
	 * @return
	 */
	@Override
	public List<Map<String, Object>> listDataRepositoryWithDataSource() {
		// The left join keeps repositories with no matching source, and their dataSourceName is
		// null. Rows follow the repository sortNo.
		return JpaQuery.select(em, QDataRepository, QDataSource.name.as("dataSourceName"))
				.from(QDataRepository).leftJoin(QDataSource).on(QDataRepository.dataSourceId.eq(QDataSource.id)).orderBy(QDataRepository.sortNo.asc())
				.toListMap();
	}

	/**
	 * <p> 描述：根据数据仓库的编号保存数据仓库</p> 
	 * @param dataRepository
	 * @return
	 */
	@Override
	@Transactional
	public DataRepository saveDataRepository(DataRepository dataRepository) {
		//判断是否存在同样的存储库
		DataRepositoryDTO existsRepository = getDataRepositoryByName(dataRepository.getRepositoryName());
		// Same uniqueness rule as for sources: a name clash is allowed only for the repository
		// with the same id, and any clash on a new repository is rejected.
		if(existsRepository != null){
			if(!existsRepository.getId().equals(dataRepository.getId())){
				throw new RuntimeException("已存在相同数据存储库");
			}
		}
		// When editing, the stored entity is loaded and every property except id is copied onto it
		// from the argument, so the stored entity is what gets merged.
		if(StringUtil.isNotEmpty(dataRepository.getId())){
			DataRepository repository = getDataRepositoryById(dataRepository.getId());
			BeanUtils.copyProperties(dataRepository, repository, new String[]{"id"});
			dataRepository = repository;
		}else{
			// An empty id is reset to null so merge treats the object as a new repository.
			dataRepository.setId(null);
		}
		return em.merge(dataRepository);
	}

	/**
	 * <p> 描述：根据库表名称查询库表（名称是唯一的）</p>
	 * @param repositoryName
	 * @return
	 */
	@Override
	@Transactional
	public DataRepositoryDTO getDataRepositoryByName(String repositoryName) {
		List<DataRepositoryDTO> list = JpaQuery.select(em, QDataRepository)
			.from(QDataRepository).where(QDataRepository.repositoryName.eq(repositoryName))
			.toList(DataRepositoryDTO.class);
		return list==null||list.size()==0? null:list.get(0);
	}

	/**
	 * <p> 描述：根据数据源编号查询库表</p>
	 * @param sourceId
	 * @return
	 */
	@Transactional
	public List<DataRepository> getDataRepositoryBySourceId(String sourceId) {
		return JpaQuery.select(em, QDataRepository)
			.from(QDataRepository).where(QDataRepository.dataSourceId.eq(sourceId))
			.toList(DataRepository.class);
	}

	/**
	 * <p> 描述：删除数据仓库</p> 
	 * @param ids
	 */
	@Override
	@Transactional
	public void removeDataRepository(String[] ids) {
		List<String> removeIds = new ArrayList<String>();
		List<String> retainNames = new ArrayList<String>();
		// A repository is kept when any data definition names it; as with sources, a single kept
		// repository stops the whole delete.
		for (String id : ids) {
			DataRepository repository = getDataRepositoryById(id);
			if(existDataDefine(repository.getRepositoryName())){
				retainNames.add(repository.getRepositoryName());
			}else{
				removeIds.add(id);
			}
			
		}
		if(retainNames.size() > 0){
			throw new RuntimeException("数据存储库下存在着数据对象,无法删除！");
		}
		JpaQuery.delete(em, QDataRepository).where(QDataRepository.id.in(removeIds)).execute();

	}

	/**
	 * <p> 描述：根据数据仓库的编号查询数据仓库</p>
	 * @param id
	 * @return
	 */
	@Transactional
	public DataRepository getDataRepositoryById(String id) {
		return em.find(DataRepositoryEntity.class, id);
	}
	
	/**
	 * Returns true when at least one data definition has this repository name in its repository
	 * field.
	 */
	private boolean existDataDefine(String repositoryName) {
		List<DataDefine> list = JpaQuery.select(em, QDataDefine).from(QDataDefine).where(QDataDefine.repository.eq(repositoryName)).toList(DataDefine.class);
		return list.size() > 0;
	}
}
