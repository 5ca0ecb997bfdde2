/*
 * Exposes the connection-config lookup and the config source's priority as two HTTP GET endpoints;
 * configName is a required parameter.
 */
package com.melnelor.common.db.service;

import com.melnelor.common.db.dto.DbConfigDTO;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p> 描述: 数据库连接配置远程服务 </br>
 */
public interface DbConfigRemoteService {

	@GetMapping("getDbConfig")
	DbConfigDTO getDbConfig(@RequestParam("configName") String configName);

	@GetMapping("getPriority")
	int getPriority();
}
