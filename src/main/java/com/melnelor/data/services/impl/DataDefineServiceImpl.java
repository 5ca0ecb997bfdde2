/*
 * Reads DataDefineEntity rows through an injected EntityManager, building queries with Querydsl
 * paths wrapped by JpaQuery. It supports lookup by id, listing and text search within a
 * repository, change detection against a reference time, and listing definitions not yet used by a
 * data model. The two isModified overloads and listDataDefineByRepo run outside a transaction,
 * getDataDefineById joins one if present, and the search and model listing use the class-wide
 * default.
 */
package com.melnelor.data.services.impl;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.util.StringUtil;
import com.melnelor.data.DataDefine;
import com.melnelor.data.entities.DataDefineEntity;
import com.melnelor.data.entities.QDataDefineEntity;
import com.melnelor.data.entities.QDataObjectEntity;
import com.melnelor.data.services.DataDefineService;
import com.querydsl.core.types.Predicate;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p> 描述: 数据定义服务实现 </br>
 */
@Service
@Transactional
public class DataDefineServiceImpl implements DataDefineService {

	@Autowired
	EntityManager em;

    QDataDefineEntity qDataDefine = QDataDefineEntity.dataDefineEntity;
    QDataObjectEntity qDataObject = QDataObjectEntity.dataObjectEntity;
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public DataDefine getDataDefineById(String dataDefineId) {

		return em.find(DataDefineEntity.class, dataDefineId);
	}
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public List<DataDefineDTO> listDataDefineByRepo(String repositoryName) {
		return JpaQuery.select(em, qDataDefine)
				.from(qDataDefine).where(qDataDefine.repository.eq(repositoryName))
				.toList(DataDefineDTO.class);
	}

	@Override
	public List<DataDefineDTO> searchDataDefineInRepo(String repositoryName, String filterText) {
		Predicate predicate = qDataDefine.repository.eq(repositoryName);
		
		if(StringUtil.isNotEmpty(filterText)){
			// With a filter, the repository must match and at least one substring test must pass.
			// The tests are: defineName contains the text, description contains it, or defineName
			// contains its upper-case form; for example, filter "user" also tries "USER". An empty
			// filter keeps only the repository match.
			predicate = qDataDefine.repository.eq(repositoryName)
					.and(qDataDefine.defineName.indexOf(filterText).gt(-1)
					.or(qDataDefine.description.indexOf(filterText).gt(-1))
					.or(qDataDefine.defineName.indexOf(filterText.toUpperCase()).gt(-1)));
			
		}
		return JpaQuery.select(em, qDataDefine)
				.from(qDataDefine).where(predicate)
				.toList(DataDefineDTO.class);
	}
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public boolean isModified(String repositoryName, Date lastModifiedTime) {
		// A null reference time counts as changed, so a caller with no earlier timestamp is always
		// told to reload.
		if(lastModifiedTime == null){
			
			return true;
		}
		
		// Counts definitions in the repository whose modifyDate is strictly later than the given
		// time; any count above zero means modified.
		Long size = JpaQuery.select(em, qDataDefine.count()).from(qDataDefine)
				.where(qDataDefine.repository.eq(repositoryName), qDataDefine.modifyDate.gt(lastModifiedTime))
				.first();
		
		return size>0;
	}

	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public boolean isModified(Collection<String> repositoryNames, Date lastModifiedTime) {
		if(lastModifiedTime == null){
			
			return true;
		}
		Long size = JpaQuery.select(em, qDataDefine.count()).from(qDataDefine)
				.where(qDataDefine.repository.in(repositoryNames), qDataDefine.modifyDate.gt(lastModifiedTime))
				.first();
		
		return size>0;
	}
	@Override
	public List<DataDefine> listDataDefineByDataModelId(String dataModelId) {
		// For a non-empty model id this is an anti-join. A definition is returned only when no
		// data object of that model has a metaDataObject equal to its defineName ignoring case;
		// for example, "Order" is left out if the model already holds an object for "ORDER". An
		// empty id returns every definition.
		if(StringUtil.isNotEmpty(dataModelId)){
			// 数据定义左连接数据对象（按名称忽略大小写匹配）
			return JpaQuery.create(em, qDataDefine)
					.leftJoin(qDataObject).on(qDataDefine.defineName.equalsIgnoreCase(qDataObject.metaDataObject), qDataObject.dataModelId.eq(dataModelId))
					.where(qDataObject.id.isNull())
					.createQuery().getResultList();
		}else{
			return JpaQuery.create(em, qDataDefine)
					.createQuery().getResultList();
		}
	}
}
