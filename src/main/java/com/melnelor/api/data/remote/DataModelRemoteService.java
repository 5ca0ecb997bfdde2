/*
 * Declares HTTP GET endpoints that load a data model by id or by name and list relations between
 * the data objects of models. The three load flags decide how much of the model is filled in; they
 * default to true, so a request that omits them gets the whole model.
 */
package com.melnelor.api.data.remote;

import com.melnelor.api.data.dto.DataModelDTO;
import com.melnelor.api.data.dto.DataObjectRelationDTO;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p> 描述: 数据模型远程服务 </br>
 */
public interface DataModelRemoteService {

	/**
	 * The flag loadDataObjectDetial is part of the request contract and must be sent with exactly
	 * this spelling.
	 */
	@GetMapping("getDataModel")
	DataModelDTO getDataModel(@RequestParam("dataModelId") String dataModelId,
			@RequestParam(value = "loadCustomDataObject", defaultValue = "true") boolean loadCustomDataObject,
			@RequestParam(value = "loadDataObject", defaultValue = "true") boolean loadDataObject,
			@RequestParam(value = "loadDataObjectDetial", defaultValue = "true") boolean loadDataObjectDetial);

	/**
	 * Takes the same flags and defaults as getDataModel, but looks the model up by name.
	 */
	@GetMapping("getDataModelByName")
	DataModelDTO getDataModelByName(@RequestParam("dataModelName") String dataModelName,
			@RequestParam(value = "loadCustomDataObject", defaultValue = "true") boolean loadCustomDataObject,
			@RequestParam(value = "loadDataObject", defaultValue = "true") boolean loadDataObject,
			@RequestParam(value = "loadDataObjectDetial", defaultValue = "true") boolean loadDataObjectDetial);

	/**
	 * <p> 描述：两个数据模型之间的关联，isTableRelation为true时为对象关联，否则为字段关联</p>
	 */
	@GetMapping("listDataModelRelation")
	List<DataObjectRelationDTO> listDataModelRelation(@RequestParam("modelId") String modelId,
			@RequestParam("sourceModelId") String sourceModelId,
			@RequestParam(value = "isTableRelation", defaultValue = "false") boolean isTableRelation);

	/**
	 * Lists the relations of one model with no source model; isTableRelation defaults to false as
	 * in listDataModelRelation.
	 */
	@GetMapping("listDataModelRelationByModelId")
	List<DataObjectRelationDTO> listDataModelRelationByModelId(@RequestParam("modelId") String modelId,
			@RequestParam(value = "isTableRelation", defaultValue = "false") boolean isTableRelation);
}
