/*
 * Serves data-source and data-repository maintenance under /datasource and implements
 * DataSourceRemoteService. Each handler forwards its input to the injected DataSourceService. It
 * returns either the service result unchanged or Result.success after a removal.
 * getDataRepositoryByName has no request mapping and answers through the remote interface.
 */
package com.melnelor.data.controller;

import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.DataSourceDTO;
import com.melnelor.api.data.remote.DataSourceRemoteService;
import com.melnelor.common.util.data.Result;
import com.melnelor.data.DataRepository;
import com.melnelor.data.entities.DataRepositoryEntity;
import com.melnelor.data.services.DataSourceService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "组件-数据源")
@RestController
@RequestMapping("datasource")
public class DataSourceController implements DataSourceRemoteService {

    /**
     * This field is package-private and injected by Spring. Every handler depends on it.
     */
    @Autowired
    DataSourceService dataSourceService;

    @Operation(summary = "根据Id获取数据源信息")
    @GetMapping("getDataSourceById")
    public DataSourceDTO getDataSourceById(@Parameter(name = "dataSourceId", description="数据源ID", required = true) @RequestParam(value = "dataSourceId", required = true) String dataSourceId) {

        // The required id is forwarded, and the DTO the service builds is returned without
        // conversion.
        return dataSourceService.getDataSourceDTOById(dataSourceId);
    }


    @Operation(summary = "获取：数据源", description = "listDataSource")
    @RequestMapping(value = "listDataSource", method = RequestMethod.GET)
    public List<DataSourceDTO> listDataSource() {

        // The full list comes from the service already as DTOs, and this endpoint takes no filter.
        return dataSourceService.listDataSourceDTO();
    }


    @Operation(summary = "保存：数据源", description = "saveDataSource")
    @RequestMapping(value = "saveDataSource", method = RequestMethod.POST)
    public DataSourceDTO saveDataSource(@Parameter(description = "数据源", required = true) @RequestBody DataSourceDTO dataSourceDTO) {

        // Returns the DTO the service hands back after saving, not the request body object.
        return dataSourceService.saveDataSource(dataSourceDTO);
    }

    @Operation(summary = "删除：数据源", description = "removeDataSource")
    @ResponseBody
    @RequestMapping(value = "removeDataSource", method = RequestMethod.POST)
    public Result removeDataSource(@Parameter(description = "ids") @RequestBody String[] ids) {

        // The ids are bound from a JSON array body. Success is reported whenever the service call
        // returns.
        dataSourceService.removeDataSource(ids);

        return Result.success();
    }


    @Operation(summary = "获取：数据存储库", description = "listDataRepository")
    @RequestMapping(value = "listDataRepository", method = RequestMethod.GET)
    public List<Map<String, Object>> listDataRepository() {

        // Repositories come back as plain maps from the service, with no DTO conversion.
        return dataSourceService.listDataRepositoryWithDataSource();
    }

    /**
     * Has no request mapping, so it is reachable only as a method of the remote interface. It
     * forwards the name unchanged.
     */
    public DataRepositoryDTO getDataRepositoryByName(String repositoryName) {
        return dataSourceService.getDataRepositoryByName(repositoryName);
    }

    @Operation(summary = "保存：数据存储库", description = "saveDataRepository")
    @RequestMapping(value = "saveDataRepository", method = RequestMethod.POST)
    public DataRepository saveDataRepository(@Parameter(description = "数据源", required = true) @RequestBody DataRepositoryEntity dataRepositoryEntity) {

        // The body is bound as an entity, and the saved domain DataRepository is returned rather
        // than a DTO.
        return dataSourceService.saveDataRepository(dataRepositoryEntity);
    }

    @Operation(summary = "删除：数据存储库", description = "removeDataRepository")
    @ResponseBody
    @RequestMapping(value = "removeDataRepository", method = RequestMethod.POST)
    public Result removeDataRepository(@Parameter(description = "ids") @RequestBody String[] ids) {

        // The ids are bound from a JSON array body and passed to the service in one call.
        dataSourceService.removeDataRepository(ids);

        return Result.success();
    }


}
