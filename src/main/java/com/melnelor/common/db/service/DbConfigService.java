package com.melnelor.common.db.service;

import com.melnelor.common.db.dto.DbConfigDTO;

/**
 * <p> 描述: 数据库连接配置服务 </br>
 */
public interface DbConfigService {

	/**
	 * <p> 描述：根据配置名称（数据存储库名称）返回连接配置</p>
	 */
	DbConfigDTO getDbConfig(String configName);

	/**
	 * <p> 描述：配置服务的优先级</p>
	 */
	int getPriority();
}
