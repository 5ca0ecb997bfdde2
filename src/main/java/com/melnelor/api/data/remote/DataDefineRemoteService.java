/*
 * Declares HTTP GET endpoints that read data definitions by repository, by search filter or by
 * data model, and that ask whether definitions changed after a given time. The mappings are
 * relative paths, so the full URLs depend on how an implementing controller or client is mapped.
 */
package com.melnelor.api.data.remote;

import com.melnelor.api.data.dto.DataDefineDTO;

import java.util.Date;
import java.util.List;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p> 描述: 数据定义远程服务，时间参数格式为 yyyy-MM-dd HH:mm:ss </br>
 */
public interface DataDefineRemoteService {

	/**
	 * <p> 描述：指定的数据存储库在该时间后是否有数据定义修改（未给时间时为true）</p>
	 */
	@GetMapping("isModifieds")
	Boolean isModifieds(@RequestParam("repositoryNames") String[] repositoryNames,
			@RequestParam(value = "lastModifiedTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss") Date lastModifiedTime);

	/**
	 * Returns the definitions of the named repository, which is a required parameter.
	 */
	@GetMapping("listDataDefineByRepo")
	List<DataDefineDTO> listDataDefineByRepo(@RequestParam("repositoryName") String repositoryName);

	/**
	 * filter may be omitted, but repositoryName is required, so a request without it fails at
	 * parameter binding.
	 */
	@GetMapping("searchDataDefine")
	List<DataDefineDTO> searchDataDefine(@RequestParam(value = "filter", required = false) String filter,
			@RequestParam("repositoryName") String repositoryName);

	/**
	 * <p> 描述：尚未加入该数据模型的数据定义</p>
	 */
	@GetMapping("listDataDefineByDataModelId")
	List<DataDefineDTO> listDataDefineByDataModelId(@RequestParam(value = "dataModelId", required = false) String dataModelId);

	/**
	 * Single-repository form of isModifieds; here the time parameter is named lastModifyDate, not
	 * lastModifiedTime.
	 */
	@GetMapping("isModified")
	Boolean isModified(@RequestParam("repositoryName") String repositoryName,
			@RequestParam(value = "lastModifyDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss") Date lastModifyDate);
}
