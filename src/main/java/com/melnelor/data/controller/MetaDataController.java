/*
 * Exposes metadata operations over HTTP under the "metadata" path by implementing the remote
 * service interface. Almost every endpoint delegates to MetaDataService, and DataSourceService
 * serves only the repository listing. Some endpoints wrap outcomes in Result objects while others
 * pass service values straight back. Export streams a file the service builds and then deletes it,
 * and import merges per-file results into shared "exist" and "notExist" lists. Checking metadata
 * and reading columns are two-step: a definition is loaded first and then handed to a second
 * service call.
 */
package com.melnelor.data.controller;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.remote.MetaDataRemoteService;
import com.melnelor.common.util.IoUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.data.Result;
import com.melnelor.data.DataDefine;
import com.melnelor.data.services.DataSourceService;
import com.melnelor.data.services.MetaDataService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 元数据 controller
 */
@Tag(name = "组件-元数据")
@RestController
@RequestMapping("metadata")
public class MetaDataController implements MetaDataRemoteService {
    /**
     * Receives the call for every endpoint except listDataRepository.
     */
    @Autowired
    private MetaDataService metaDataService;

    /**
     * Used only by listDataRepository.
     */
    @Autowired
    private DataSourceService dataSourceService;

    @Operation(summary = "查询：元数据对象", description = "查询：元数据对象")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public List<MetaObjectDTO> searchMetaObject(@Parameter(name = "repositoryName", description = "repositoryName") @RequestParam("repositoryName") String repositoryName,
                                                @Parameter(name = "filter", description = "过滤参数", required = false) @RequestParam(value = "filter", required = false) String filter) {
        // The service takes the filter first, so the arguments are passed in the reverse of the
        // request order; filter is null when the query omits it.
        return metaDataService.searchMetaObject(filter,repositoryName);
    }

    @Operation(summary = "获取：数据存储库", description = "listDataRepository")
    @RequestMapping(value = "listDataRepository", method = RequestMethod.GET)
    public List<DataRepositoryDTO> listDataRepository(){
        // The service's repository list is turned into a list of DataRepositoryDTO through
        // ParseUtil.parseList before it is returned.
        return ParseUtil.parseList(DataRepositoryDTO.class, dataSourceService.listDataRepository());
    }

    
    @Operation(summary = "保存：元数据对象", description = "保存：元数据")
    @RequestMapping(value = "/saveMetaObject", method = RequestMethod.POST)
    public Result saveMetaObject(@RequestBody MetaObjectDTO metaObjectDTO) {
        String msg = metaDataService.saveMetaObject(metaObjectDTO);
        // The service reports its outcome as text, and only the exact string "success" counts as
        // success; any other text becomes the failure message, and a null message also lands in
        // the failure branch.
        if ("success".equals(msg)) {
            return Result.success();

        } else {
            return Result.failure(msg);
        }
    }

    
    @Operation(summary = "删除：元数据", description = "删除：元数据")
    @RequestMapping(value = "/remove" ,method = RequestMethod.POST)
    public String remove(@Parameter(description = "ids") @RequestBody String[] ids) throws IOException{
        // The service's string is returned unchanged, and an IOException from the service
        // propagates to the caller.
        return metaDataService.removeDataDefine(ids);
    }

    
    @Operation(summary = "获取：所有元数据", description = "获取：所有元数据,dataModelId不为空则排除已存在于改数据包中的")
    @RequestMapping(value = "/listAll", method = RequestMethod.GET)
    public List<DataDefineDTO> listAll(@Parameter(name = "dataModelId", description = "数据模型id") @RequestParam(value = "dataModelId", required = false) String dataModelId) {        
        // dataModelId is optional and reaches the service as null when absent, so the service
        // decides whether any filtering applies.
        List<DataDefine> list = metaDataService.listDataDefine(dataModelId);
        return ParseUtil.parseList(DataDefineDTO.class, list);
    }

    @Operation(summary = "更新：元数据到库", description = "更新元数据到库")
    @RequestMapping(value = "/createDatabaseObject", method = RequestMethod.POST)
    public Result createSchama(@Parameter(description = "元数据定义id") @RequestBody String[] dataDefineIds, HttpServletResponse response) {
        try {
            // Any exception is caught here and reported through a failure Result with the
            // exception message appended, so the request itself still completes normally.
            metaDataService.createDatabaseObject(dataDefineIds);
            return Result.successMsg("生成成功");
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure("生成失败！" + e.getMessage());
        }
    }

    @Operation(summary = "检查：元数据", description = "检查：元数据")
    @RequestMapping(value = "/checkMetadata", method = RequestMethod.GET)
    public List<Map<String, Object>> checkMetadata(@Parameter(name = "dataDefineId", description = "dataDefineId", required = true) @RequestParam(value = "dataDefineId", required = true) String dataDefineId) {
        // The definition is fetched by id and passed on without a check, so whatever the lookup
        // yields for an unknown id is what getCheckResult receives.
        DataDefineDTO dataDefine = metaDataService.getDataDefineById(dataDefineId);
        return metaDataService.getCheckResult(dataDefine);
    }

    
    @Operation(summary = "获取：数据源下所有的表", description = "获取数据源在数据库中所有的表")
    @RequestMapping(value = "/listRepositoryTable" ,method = RequestMethod.GET)
    public List<Map<String, Object>> listRepositoryTable(@Parameter(name = "repositoryName", description = "数据仓库名", required = true) @RequestParam(value = "repositoryName", required = true) String repositoryName, HttpServletResponse response) {
        return metaDataService.listRepositoryTable(repositoryName);
    }

    
    @Operation(summary = "添加表", description = "数据源中添加表")
    @RequestMapping(value = "/addTable" ,method = RequestMethod.POST)
    public Result addTable( @Parameter(name = "repository", description = "源数据仓库名", required = true) @RequestParam("repository") String repository, @Parameter(name = "targetRepository", description = "目标数据仓库名", required = true) @RequestParam("targetRepository") String targetRepository, @Parameter(description = "表名") @RequestBody String[] tables) {
        // The target repository goes first and the source second, the reverse of the parameter
        // order. The reply is always a success with an empty message, and service exceptions
        // propagate.
        metaDataService.addTable(targetRepository, repository, tables);
        return Result.successMsg("");
    }


    
    @Operation(summary = "更新：到数据包", description = "更新元数据到数据包")
    @RequestMapping(value = "/update2DataModel" ,method = {RequestMethod.GET, RequestMethod.POST})
    public Result update2DataModel(@Parameter(name = "dataDefineId", description = "数据包ID", required = true) @RequestParam("dataDefineId") String dataDefineId) {
        // Always answers success with an empty message once the service call returns; errors
        // surface only as thrown exceptions.
        metaDataService.update2DataModel(dataDefineId);
        return Result.successMsg("");
    }

    
    @Operation(summary = "获取：表对应的列数据", description = "检查：元数据")
    @RequestMapping(value = "/getColumnByTableName", method = RequestMethod.GET)
    public List<Map<String, Object>> getColumnByTableName(@Parameter(name = "dataDefineName", description = "数据描述信息", required = true) @RequestParam(value = "dataDefineName", required = true) String dataDefineName) {
        // Unlike checkMetadata, the definition is looked up by name, not by id, before its columns
        // are read.
        DataDefine dataDefine = metaDataService.getDataDefineByName(dataDefineName);
        return metaDataService.getColumnByTableName(dataDefine);
    }


    @Operation(summary = "导出：导出元数据", description = "导出：导出元数据")
    @GetMapping("/exportMetaData")
    public void exportMetaData(@Parameter(name = "metaDataIds", description = "元数据id数组", required = true) @RequestParam(value = "metaDataIds", required = true) String[] metaDataIds,
                               HttpServletRequest request, HttpServletResponse response) {
        // The service creates the file, and from here this method owns it: the finally block
        // deletes it whether or not the download succeeds.
        File file = metaDataService.exportMetaData(metaDataIds);
        String fileName = file.getName();
        OutputStream os=null;
        try {
            response.setCharacterEncoding("UTF-8");
            // The name is URL-encoded so that characters outside ASCII survive in the header;
            // URLEncoder turns a space into "+", so "meta data.zip" is sent as "meta+data.zip".
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, "UTF-8"));
            os=response.getOutputStream();
            IoUtil.write(file,os);
        } catch (IOException e) {
            // An IOException is rethrown unchecked, but the finally block below still runs first.
            throw new RuntimeException(e);
        }finally {
            // The stream is closed before the file is deleted, and both run quietly so cleanup
            // never throws over the original error.
            IoUtil.closeQuietly(os);
            IoUtil.deleteQuietly(file);
        }

    }


    @Operation(summary = "导入：导入元数据", description = "导入：导入元数据")
    @PostMapping("/importMetaData")
    public Map<String,List<DataDefine>> importMetaData(@RequestParam(value = "files") MultipartFile[] files,@RequestParam(value = "repository", required = true) String repository) {
        // Both keys are seeded with empty lists so the merges below always have a target; null or
        // empty files therefore return two empty lists.
        Map<String,List<DataDefine>> result = new HashMap<String,List<DataDefine>>();
        result.put("exist",new ArrayList<DataDefine>());
        result.put("notExist",new ArrayList<DataDefine>());
        InputStream inputStream = null;
        if(files != null && files.length > 0){
            for (MultipartFile f : files) {
                try {
                    // The same variable holds each file's stream in turn, and the finally block
                    // closes it before the next file is opened.
                    inputStream = f.getInputStream();
                    Map<String,List<DataDefine>> temp = metaDataService.importMetaData(inputStream, f.getOriginalFilename(), repository);
                    // Each service result must contain both keys with lists; a missing one makes
                    // addAll throw, which the catch rethrows wrapped.
                    result.get("exist").addAll(temp.get("exist"));
                    result.get("notExist").addAll(temp.get("notExist"));
                } catch (Exception e) {
                    // The first failing file aborts the whole request, and lists merged from
                    // earlier files are not returned.
                    throw new RuntimeException(e);
                }finally {
                    IoUtil.closeQuietly(inputStream);
                }
            }
        }
        return result;
    }

    @Operation(summary = "保存：批量保存导入的元数据", description = "保存：批量保存导入的元数据")
    @PostMapping("/saveMetaData")
    public String saveMetaData(@Parameter(description = "元数据列表") @RequestBody List<DataDefineDTO> dataDefines,
                               @Parameter(name = "repositoryName", description = "存储库名称", required = true) @RequestParam(value = "repositoryName", required = true) String repositoryName) {
        // The service's string is returned as the response body unchanged.
        return metaDataService.saveMetaData(dataDefines ,repositoryName);
    }

    @Operation(summary = "保存：批量保存导入的元数据", description = "保存：批量保存导入的元数据")
    @PostMapping("/saveMetaObjects")
    public String saveMetaObjects(@Parameter(description = "元数据列表") @RequestBody List<MetaObjectDTO> metaObjectDTOs,
                               @Parameter(name = "repositoryName", description = "存储库名称", required = true) @RequestParam(value = "repositoryName", required = true) String repositoryName) {

        // Same flow as saveMetaData but for MetaObjectDTO entries; the service's string is
        // returned as-is.
        return metaDataService.saveMetaObjects(metaObjectDTOs ,repositoryName);
    }


    @Operation(summary = "导入：EA导入", description = "导入：EA导入")
    @PostMapping("/loadEA")
    public Map<String, Object> loadEA(@RequestParam("file") MultipartFile file,
                              HttpServletRequest request, HttpServletResponse response) {
        // The uploaded file goes straight to the service, and its map is returned unchanged.
        return metaDataService.loadEA(file);
    }


}
