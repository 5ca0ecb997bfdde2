/*
 * Serves DataDefineRemoteService over REST under /dataDefine and hands each call to
 * DataDefineService. It offers change checks for one or several repositories since a date, and
 * lists or searches definitions by repository or by data model.
 */
package com.melnelor.data.controller;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.api.data.remote.DataDefineRemoteService;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.data.services.DataDefineService;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据定义
 *
 */
@Tag(name = "组件-数据定义")
@RestController
@RequestMapping("/dataDefine")
public class DataDefineController implements DataDefineRemoteService {

    @Autowired
    private DataDefineService dataDefineService;


    /**
     * The name array becomes a list through ParseUtil, so the service's multi-repository
     * isModified overload is the one called.
     */
    @Override
    public Boolean isModifieds(String[] repositoryNames, Date lastModifiedTime) {
        return dataDefineService.isModified(ParseUtil.toList(String.class, repositoryNames), lastModifiedTime);
    }

    @Override
    public List<DataDefineDTO> listDataDefineByRepo(String repositoryName) {
        return dataDefineService.listDataDefineByRepo(repositoryName);
    }

    /**
     * The arguments are swapped here: the contract takes the filter first, while the service takes
     * the repository first.
     */
    @Override
    public List<DataDefineDTO> searchDataDefine(String filter, String repositoryName) {
        return dataDefineService.searchDataDefineInRepo(repositoryName, filter);
    }

    /**
     * Unlike the other list methods, this one maps the service result through ParseUtil.parseList
     * into DataDefineDTO objects.
     */
    @Override
    public List<DataDefineDTO> listDataDefineByDataModelId(String dataModelId) {
        return ParseUtil.parseList(DataDefineDTO.class, dataDefineService.listDataDefineByDataModelId(dataModelId));
    }


    @Override
    public Boolean isModified(String repositoryName, Date lastModifyDate) {
        return dataDefineService.isModified(repositoryName, lastModifyDate);
    }

}
