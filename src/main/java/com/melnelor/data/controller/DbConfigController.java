/*
 * Serves connection-configuration lookups through the remote-service interface by passing both
 * calls, unchanged, to the injected DbConfigService.
 */
package com.melnelor.data.controller;

import com.melnelor.common.db.dto.DbConfigDTO;
import com.melnelor.common.db.service.DbConfigRemoteService;
import com.melnelor.common.db.service.DbConfigService;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 连接配置 controller
 */
@Tag(name = "组件-连接配置")
@RestController
@RequestMapping("dbConfig")
public class DbConfigController implements DbConfigRemoteService {

    /**
     * Field injection means this stays null if the controller is created outside the Spring
     * container.
     */
    @Autowired
    DbConfigService dbConfigService;

    @Override
    public DbConfigDTO getDbConfig(String configName) {
        // configName is forwarded as received, with no checks here.
        return dbConfigService.getDbConfig(configName);
    }

    @Override
    public int getPriority() {
        // Reports the service's priority as this controller's own.
        return dbConfigService.getPriority();
    }
}
