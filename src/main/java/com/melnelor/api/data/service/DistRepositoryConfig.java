/*
 * Supplies what a distributed repository is configured with: its data repository, its meta
 * repository and its list of metaObjects, each through a separate getter.
 */
package com.melnelor.api.data.service;

import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.dto.MetaRepositoryDTO;

import java.util.List;

/**
 * <p> 描述: 分布式数据仓库配置 </br>
 */
public interface DistRepositoryConfig {

	DataRepositoryDTO getDataRepository();

	MetaRepositoryDTO getMetaRepository();

	List<MetaObjectDTO> getMetadata();
}
