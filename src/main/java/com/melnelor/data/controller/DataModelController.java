/*
 * Serves data-model maintenance as HTTP endpoints under /datamodel and also implements
 * DataModelRemoteService, so one class answers both web requests and interface methods that carry
 * no request mapping. Almost every method hands its arguments to the injected DataModelService. It
 * then returns the service result as is, converts an entity list to a DTO list with
 * ParseUtil.parseList, or answers with Result.success once the call returns. The unmapped
 * getDataModel and getDataModelByName lookups share toDTO, which copies the model and then
 * rebuilds its two nested lists with two helper converters. The controller holds no state besides
 * the injected service.
 */
package com.melnelor.data.controller;

import com.melnelor.api.data.dto.CustomDataObjectDTO;
import com.melnelor.api.data.dto.DataModelDTO;
import com.melnelor.api.data.dto.DataObjectDTO;
import com.melnelor.api.data.dto.DataObjectDetailDTO;
import com.melnelor.api.data.dto.DataObjectRelationDTO;
import com.melnelor.api.data.dto.DataObjectTreeDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.helper.CustomDataObjectHelper;
import com.melnelor.api.data.remote.DataModelRemoteService;
import com.melnelor.common.util.LogUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.data.Result;
import com.melnelor.data.CustomDataObject;
import com.melnelor.data.DataModel;
import com.melnelor.data.DataObject;
import com.melnelor.data.DataObjectRelation;
import com.melnelor.data.entities.DataModelEntity;
import com.melnelor.data.entities.DataObjectDetailEntity;
import com.melnelor.data.entities.DataObjectEntity;
import com.melnelor.data.services.DataModelService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "组件-数据模型")
@RestController
@RequestMapping("/datamodel")
public class DataModelController implements DataModelRemoteService {

    /**
     * This is the only collaborator for every endpoint. It is field-injected, so the controller
     * only works once Spring has populated it.
     */
    @Autowired
    private DataModelService dataModelService;


    @Operation(summary = "获取：数据包", description = "获取：数据模型")
    @RequestMapping(value = "/query", method = RequestMethod.GET)
    public List<DataModelDTO> getDataModelList(@Parameter(name = "filter", description="过滤参数") @RequestParam(value = "filter", required = false) String filter) {

        // filter is optional, so a request without it passes null straight to listDataModels. The
        // service's entity list is then converted to a DataModelDTO list.
        return ParseUtil.parseList(DataModelDTO.class, dataModelService.listDataModels(filter));
    }

    @Operation(summary = "保存：数据包", description = "保存：数据模型")
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public Result save(@RequestBody DataModelEntity dataModel) {

        // The entity is bound straight from the JSON body and handed over as received. Success is
        // reported whenever the service call returns, so failures reach the client only as
        // exceptions.
        dataModelService.saveDataModel(dataModel);

        return Result.success();
    }

    @Operation(summary = "删除：数据包", description = "删除：数据模型")
    @RequestMapping(value = "/remove", method = RequestMethod.POST)
    public Result removeDataModel(@Parameter(description = "ids") @RequestBody String[] ids) {

        // ids is bound from a JSON array in the body, for example ["a","b"]. The whole array goes
        // to the service in a single call.
        dataModelService.removeDataModelByIds(ids);

        return Result.success();
    }

    @Operation(summary = "获取：通过模型id获取数据对象", description = "获取：通过模型id获取数据对象")
    @RequestMapping(value = "/getDataObject", method = RequestMethod.GET)
    public List<DataObjectDTO> getDataObjectByDataModelId(@Parameter(name = "dataModelId", description = "模型id", required = true) @RequestParam("dataModelId") String dataModelId) {
        // The data objects of the required model are converted from the service's entities into
        // DataObjectDTO instances.
        return ParseUtil.parseList(DataObjectDTO.class, dataModelService.listDataObject(dataModelId));
    }

    @Operation(summary = "获取：通过模型id获取数据对象树", description = "获取：通过模型id获取数据对象树")
    @RequestMapping(value = "/getDataObjectTree", method = RequestMethod.GET)
    public List<DataObjectTreeDTO> getDataObjectTree(HttpServletResponse response, @Parameter(name = "dataModelId", description = "模型id", required = true) @RequestParam("dataModelId") String dataModelId,
                                                     @Parameter(name = "loadCustom", description = "是否加载自定义对象", required = false) @RequestParam(value = "loadCustom", defaultValue = "true") Boolean loadCustom) {
        // Unlike the neighbouring lookups, the tree is returned exactly as the service builds it,
        // with no ParseUtil conversion. loadCustom is true when the parameter is absent.
        return dataModelService.listDataObjectTree(dataModelId, loadCustom);
    }

    @Operation(summary = "获取：通过数据对象id获取对象明细", description = "获取：通过数据对象id获取对象明细")
    @RequestMapping(value = "/getDataObjectDetail", method = RequestMethod.GET)
    public List<DataObjectDetailDTO> getDataObjectDetailByDataObjectId(@Parameter(name = "dataObjectId", description = "数据对象id", required = true) @RequestParam("dataObjectId") String dataObjectId) {
        // The details of the required data object are converted into DataObjectDetailDTO instances
        // before returning.
        return ParseUtil.parseList(DataObjectDetailDTO.class, dataModelService.listDataObjectDetail(dataObjectId));
    }

    @Operation(summary = "添加：数据对象", description = "添加：数据对象")
    @RequestMapping(value = "/addDataObject", method = RequestMethod.POST)
    public Result addDataObject(@Parameter(name = "dataModelId", description = "数据对象id", required = true) @RequestParam("dataModelId") String dataModelId,
                                @RequestBody String[] bdoids) {
        // The model id comes from the query string and the object ids from a JSON array in the
        // body. Both are passed to the service together in one call.
        dataModelService.addDataObject(dataModelId, bdoids);

        return Result.success();
    }

    @Operation(summary = "删除：数据对象", description = "删除：数据对象")
    @RequestMapping(value = "/removeDataObject", method = RequestMethod.POST)
    public Result removeDataObject(@Parameter(description = "ids") @RequestBody String[] ids) {

        // The ids come as a JSON array body and go to the service in one call. Success follows
        // whenever that call returns.
        dataModelService.removeDataObjectByIds(ids);

        return Result.success();
    }

    @Operation(summary = "更新：数据对象明细", description = "更新：数据对象明细")
    @RequestMapping(value = "/updateDataObjectDetail", method = RequestMethod.POST)
    public Result updateDataObjectDetail(@RequestBody List<DataObjectDetailEntity> dataObjectDetailList) {
        // A missing or empty body is answered with success without touching the service, so
        // sending [] is a no-op.
        if (dataObjectDetailList == null || dataObjectDetailList.size() == 0) {
            return Result.success();
        }
        // Each detail gets its own service call, in list order. If one call throws, the earlier
        // details have already been passed on and the later ones are never reached.
        for (DataObjectDetailEntity dode : dataObjectDetailList) {
            dataModelService.updateDataObjectDetail(dode);
        }

        return Result.success();
    }

    @Operation(summary = "更新：数据对象类型", description = "更新：数据对象类型")
    @RequestMapping(value = "/updateObjectType", method = RequestMethod.POST)
    public Result updateObjectTypeByIds(@RequestBody String ids, @Parameter(name = "objectType", description = "数据对象类型", required = true) @RequestParam("objectType") Integer objectType) {

        // Here ids is the raw request body as a single string, not an array. It is passed unsplit
        // to the service together with the required objectType query value.
        dataModelService.updateObjectTypeByIds(ids, objectType);

        return Result.success();
    }


    @Operation(summary = "获取：设置的自定义对象", description = "获取：设置的自定义对象")
    @RequestMapping(value = "/getCustomDataObjects", method = RequestMethod.GET)
    public List<CustomDataObjectDTO> getCustomDataObjects(@Parameter(name = "dataModelId", description="数据对象ID") @RequestParam(value = "dataModelId", required = false) String dataModelId) {

        // dataModelId is optional, so null can reach listCustomDataObject. Its entities are
        // converted into CustomDataObjectDTO instances.
        return ParseUtil.parseList(CustomDataObjectDTO.class, dataModelService.listCustomDataObject(dataModelId));
    }


    @Operation(summary = "获取：所有的自定义对象", description = "获取：所有的自定义对象")
    @RequestMapping(value = "/getAllCustomDataObjects", method = RequestMethod.GET)
    public List<CustomDataObjectDTO> getAllCustomDataObjects() {
        // Reads from the static CustomDataObjectHelper instead of the service, so the answer is
        // independent of any data model.
        return CustomDataObjectHelper.getCustomDataObjectList();
    }

    @Operation(summary = "添加：自定义对象", description = "添加：自定义对象")
    @RequestMapping(value = "/addCustomDataObject", method = RequestMethod.POST)
    public Result addCustomDataObject(@Parameter(name = "dataModelId", description="数据对象ID", required = true) @RequestParam(value = "dataModelId", required = true)  String dataModelId,
                                @RequestBody CustomDataObjectDTO customDataModel) {
        // The custom object arrives as a DTO in the body, and the model id it is added to is a
        // required query value.
        dataModelService.addCustomDataObject(dataModelId, customDataModel);

        return Result.success();
    }

    @Operation(summary = "删除：自定义对象", description = "删除：自定义对象")
    @RequestMapping(value = "/removeCustomDataObject", method = RequestMethod.POST)
    public Result removeCustom(@Parameter(name = "customDataObjectId", description="自定义对象", required = true) @RequestParam(value = "customDataObjectId", required = true) String[] customDataObjectId) {
        // The ids are bound from request parameters as an array. Spring's conversion turns
        // repeated parameters or a comma-separated value into separate elements.
        dataModelService.removeCustomDataObject(customDataObjectId);

        return Result.success();
    }

    @Operation(summary = "获取：外键可关联的数据对象", description = "获取：外键可关联的数据对象")
    @RequestMapping(value = "/getDataObjectList", method = RequestMethod.GET)
    public List<MetaObjectDTO> listDataObject(@Parameter(name = "dataModelId", description="数据对象ID")@RequestParam(value = "dataModelId", required = false) String dataModelId) {

        // The optional model id is forwarded, possibly as null, and the service's MetaObjectDTO
        // list is returned without conversion.
        return dataModelService.getDataObjectList(dataModelId);
    }

    @Operation(summary = "获取：关联属性", description = "获取：关联属性")
    @RequestMapping(value = "/getSourceBusinessDataObjectRelation", method = RequestMethod.GET)
    public List<Map<String, Object>> getSourceBusinessDataObjectRelation(@Parameter(name = "businessDataObjDetailId", description="关联属性", required = true) @RequestParam(value = "businessDataObjDetailId", required = true) String businessDataObjDetailId){

        // The relation data comes back as plain maps straight from the service, so no DTO type
        // shapes the response.
        return dataModelService.listDataObjectRelationMAP(businessDataObjDetailId);
    }

    /**
     * This remote-interface lookup has no request mapping. The three load flags are forwarded
     * unchanged, and the resulting model, or null, goes through toDTO.
     */
    public DataModelDTO getDataModel(String dataModelId, boolean loadCustomDataObject, boolean loadDataObject, boolean loadDataObjectDetial) {


        DataModel dataModel = dataModelService.getDataModel(dataModelId, loadCustomDataObject, loadDataObject, loadDataObjectDetial);

        return toDTO(dataModel);
    }

    /**
     * Works the same way as getDataModel, but the lookup is by model name instead of id. The flags
     * and the toDTO step are the same.
     */
    public DataModelDTO getDataModelByName(String dataModelName, boolean loadCustomDataObject, boolean loadDataObject, boolean loadDataObjectDetial) {


        DataModel dataModel = dataModelService.getDataModelByName(dataModelName, loadCustomDataObject, loadDataObject, loadDataObjectDetial);

        return toDTO(dataModel);
    }

    public List<DataObjectRelationDTO> listDataModelRelation(String modelId, String sourceModelId, boolean isTableRelation) {

        // Relation entities for the model and source-model pair are converted into
        // DataObjectRelationDTO instances.
        return ParseUtil.parseList(DataObjectRelationDTO.class, dataModelService.listDataModelRelation( modelId, sourceModelId, isTableRelation));

    }

    public List<DataObjectRelationDTO> listDataModelRelationByModelId(String modelId, boolean isTableRelation) {

        // The list is returned as the service gives it. Unlike listDataModelRelation, no ParseUtil
        // conversion is applied here.
        return dataModelService.listDataModelRelationByModelId(modelId, isTableRelation);

    }

    /**
     * Builds the DTO in two stages: first a value copy of the model itself, then its data-object
     * and custom-object lists rebuilt by dedicated converters.
     */
    private DataModelDTO toDTO(DataModel dataModel) {

        // A missing model yields a null DTO instead of an exception, so callers of the remote
        // lookups must check for null.
        if (dataModel == null) {
            return null;
        }

        // The names dataObjects and customDataObjects go to parseValue as extra arguments. Both
        // fields are set explicitly just below, so whatever the copy put in them is replaced.
        DataModelDTO dataModelDTO = ParseUtil.parseValue(DataModelDTO.class, dataModel, "dataObjects", "customDataObjects");

        // Custom objects are looked up by name in CustomDataObjectHelper rather than copied from
        // the model.
        dataModelDTO.setCustomDataObjects(convertCustionDataFields(dataModel.getCustomDataObjects()));

        // Data objects are converted with an explicit element class for their nested detail list.
        dataModelDTO.setDataObjects(convertDataObjectDetails(dataModel.getDataObjects()));

        return dataModelDTO;
    }

    /**
     * ParseUtil receives a map from the property name dataObjectDetails to DataObjectDetailDTO,
     * naming the class for that nested list. Unlike the custom-object converter, there is no null
     * check here.
     */
    private List<DataObjectDTO> convertDataObjectDetails(List<DataObject> dataObjects) {

        Map<String, Class> map = new HashMap<>();
        map.put("dataObjectDetails", DataObjectDetailDTO.class);

        return ParseUtil.parseList(DataObjectDTO.class, dataObjects, map);
    }

    /**
     * Rebuilds the custom-object list from the helper's definitions, matched by each stored
     * entry's object name. A null input gives null, and an empty list gives an empty list.
     */
    private List<CustomDataObjectDTO> convertCustionDataFields(List<CustomDataObject> customDataObjects) {

        if (customDataObjects == null) {
            return null;
        }
        List<CustomDataObjectDTO> customDataObjectDTOS = new ArrayList<>();
        for (CustomDataObject customDataObject : customDataObjects) {

            // The DTO comes from the helper's lookup by name, and no other field of the stored
            // entry is used.
            CustomDataObjectDTO customDataObjectByName = CustomDataObjectHelper.getCustomDataObjectByName(customDataObject.getObjectname());

            // A name the helper does not know is logged as a warning and skipped, so the result
            // can be shorter than the input. For example, three stored entries with one unknown
            // name give two DTOs.
            if (customDataObjectByName == null) {
                LogUtil.warn(this,"not find CustomDataObjectDTO :" + customDataObject.getObjectname());
                continue;
            }

            customDataObjectDTOS.add(customDataObjectByName);
        }

        return customDataObjectDTOS;
    }


    @Operation(summary = "添加：关联字段属性", description = "添加：关联字段属性")
    @RequestMapping(value = "/addRelation", method = RequestMethod.POST)
    public DataObjectRelation addRelation(@Parameter(name = "sourceBusinessDataObjDetailId", description="源数据包对象ID", required = true) @RequestParam(value = "sourceBusinessDataObjDetailId", required = true)  String sourceBusinessDataObjDetailId,
                                          @Parameter(name = "targetBusinessDataObjDetailId", description="目标数据包对象ID", required = true) @RequestParam(value = "targetBusinessDataObjDetailId", required = true)  String targetBusinessDataObjDetailId,
                                          @RequestParam(value = "optType", required = false) Integer optType,
                                          @RequestParam(value = "defaultValue", required = false, defaultValue = "") String defaultValue) {

        // optType may be absent and then arrives as null. defaultValue falls back to the empty
        // string, so the service never receives null for it. The created relation is returned as
        // is, not wrapped in Result.
        return dataModelService.addRelation(sourceBusinessDataObjDetailId, targetBusinessDataObjDetailId, optType, defaultValue);

    }

    @Operation(summary = "添加：关联对象属性", description = "添加：关联对象属性")
    @RequestMapping(value = "/addRelationObject", method = RequestMethod.POST)
    public DataObjectRelation addRelationObject(@Parameter(name = "sourceBusinessDataObjDetailId", description="源数据包对象ID", required = true) @RequestParam(value = "sourceBusinessDataObjectId", required = true)  String sourceBusinessDataObjectId,
                                                @Parameter(name = "targetBusinessDataObjDetailId", description="目标数据包对象ID", required = true) @RequestParam(value = "targetBusinessDataObjectId", required = true)  String targetBusinessDataObjectId) {

        // Links two data objects through their object ids rather than two detail fields. The
        // service's relation is returned directly.
        return dataModelService.addRelationObject(sourceBusinessDataObjectId, targetBusinessDataObjectId);

    }

    @Operation(summary = "获取：通过ID获取关联属性详情", description = "获取：通过ID获取关联属性详情")
    @RequestMapping(value = "/getRelationDetailById", method = RequestMethod.GET)
    public List<Map<String, Object>> getRelationDetailById(@Parameter(name = "businessDataObjectRelationId", description="关联属性ID", required = true) @RequestParam(value = "businessDataObjectRelationId", required = true) String businessDataObjectRelationId) {

        // The relation details come back as plain maps from the service for the single required
        // relation id.
        return dataModelService.getRelationDetailById(businessDataObjectRelationId);
    }


    @Operation(summary = "删除：关联属性", description = "删除：关联属性")
    @RequestMapping(value = "/removeRelation", method = RequestMethod.POST)
    public Result removeRelation(@RequestParam(value = "businessDataObjectRelationId", required = true) String[] businessDataObjectRelationId) {

        // Relation ids are bound from request parameters as an array, and all of them go to the
        // service in one call.
        dataModelService.removeRelation(businessDataObjectRelationId);

        return Result.success();
    }

    @Operation(summary = "更新：数据包", description = "更新：数据包")
    @RequestMapping(value = "/update", method = {RequestMethod.GET,RequestMethod.POST})
    public Result updateDataModel(@RequestParam("dataModelId")String dataModelId) {

        // Accepts both GET and POST. The service's message string is put into Result.successMsg,
        // so its text reaches the client along with the success status.
        String msg = dataModelService.updateDataModel(dataModelId);

        return  Result.successMsg(msg);
    }

    @Operation(summary = "更新：元数据对象", description = "更新：元数据对象")
    @RequestMapping(value = "/updateDataObject", method = RequestMethod.POST)
    public Result updateDataObject(@RequestBody DataObjectEntity dataObjectEntity)
    {
        // The updated DataObject returned by the service becomes the payload of the success
        // result.
        DataObject data = dataModelService.updateDataObject(dataObjectEntity);

        return Result.success(data);
    }
}
