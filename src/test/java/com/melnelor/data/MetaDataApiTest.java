/*
 * Runs the define endpoints under /metadata and /dataDefine against repositories made for each
 * test. It covers the refusal of duplicate names, search by part of a name or description, update
 * by id, listing defines outside a data model, refusing to remove a define a model uses, syncing a
 * changed define into the model's data objects, and change detection by timestamp. The model
 * helper creates a data model and looks up its id, so that defines can be attached through
 * /datamodel/addDataObject.
 */
package com.melnelor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MetaDataApiTest extends ApiTest {

    /**
     * Each entry reads name:javaType:length:description. An empty length leaves it unset, and a
     * decimal length carries precision and scale as 10,2, as the later assertions on javaType and
     * length confirm.
     */
    static final String[] PROPERTIES = {"ID:String:40:主键", "TITLE:String:80:标题", "PRICE:Decimal:10,2:价格", "CREATED:Date::创建时间"};

    /**
     * The model is saved under a unique name, so the first hit of the query by that name is the
     * model just created, and its id is returned.
     */
    String model() {
        String name = unique("模型");
        post("/datamodel/save", Map.of("modelName", name));
        return get("/datamodel/query?filter={f}", name).get(0).path("id").asText();
    }

    @Test
    void defineIsSavedOnceFoundByNameOrDescriptionAndUpdatedById() {
        String repository = repository("mysql");
        String name = unique("T_BOOK");
        String id = saveDefine(repository, name, "图书目录", PROPERTIES);

        // A second save with the same repository and name but no id is refused with the
        // already-exists message. The first define stays unchanged.
        JsonNode refusal = post("/metadata/saveMetaObject", metaObject(repository, name, "again", "ID:String:40:主键"));
        assertFalse(refusal.path("status").asBoolean());
        assertEquals("已存在该对象定义！", refusal.path("msg").asText());

        // The filter is a fragment of the name that skips its first two characters, so search must
        // match on part of the name.
        JsonNode found = search(repository, name.substring(2, 8));
        assertEquals(List.of(id), texts(found, "id"));
        JsonNode properties = found.get(0).path("propertyList");
        assertEquals(List.of("ID", "TITLE", "PRICE", "CREATED"), texts(properties, "name"));
        assertEquals(List.of("主键", "标题", "价格", "创建时间"), texts(properties, "description"));
        assertEquals(List.of("String", "String", "Decimal", "Date"), texts(properties, "javaType"));
        assertEquals("10,2", properties.get(2).path("length").asText());
        assertEquals(List.of(id), texts(search(repository, "目录"), "id"));
        // Without a filter, search lists the whole repository. The result equals this single id,
        // so the repository must hold no other define.
        assertEquals(List.of(id), texts(get("/metadata/search?repositoryName={r}", repository), "id"));

        Map<String, Object> update = metaObject(repository, name, "图书", "ID:String:40:主键", "ISBN:String:20:书号");
        update.put("id", id);
        ((List<Map<String, Object>>) update.get("propertyList")).set(1, Map.of("name", "ISBN", "javaType", "String", "length", "20", "isLog", true));
        assertTrue(post("/metadata/saveMetaObject", update).path("status").asBoolean());
        JsonNode updated = search(repository, name).get(0);
        assertEquals("图书", updated.path("description").asText());
        // Only ID and ISBN remain, so an update replaces the whole property list instead of
        // merging it into the old one.
        assertEquals(List.of("ID", "ISBN"), texts(updated.path("propertyList"), "name"));
        assertTrue(updated.path("propertyList").get(1).path("isLog").asBoolean());
    }

    @Test
    void listAllLeavesOutTheDefinesOfTheModel() {
        String repository = repository("mysql");
        String inModel = saveDefine(repository, unique("T_IN"), "已加入", PROPERTIES);
        String free = saveDefine(repository, unique("T_FREE"), "未加入", PROPERTIES);
        String modelId = model();
        post("/datamodel/addDataObject?dataModelId={m}", new String[]{inModel}, modelId);

        // containsAll is used because other tests also leave defines behind.
        assertTrue(texts(get("/metadata/listAll"), "id").containsAll(List.of(inModel, free)));
        List<String> notInModel = texts(get("/metadata/listAll?dataModelId={m}", modelId), "id");
        assertTrue(notInModel.contains(free));
        assertFalse(notInModel.contains(inModel));
        // The /dataDefine endpoint must return the same ids in the same order as listAll filtered
        // by the model.
        assertEquals(notInModel, texts(get("/dataDefine/listDataDefineByDataModelId?dataModelId={m}", modelId), "id"));
    }

    @Test
    void defineInUseByAModelIsKept() {
        String repository = repository("mysql");
        String used = saveDefine(repository, unique("T_USED"), "被引用", PROPERTIES);
        String unused = saveDefine(repository, unique("T_UNUSED"), "未引用", PROPERTIES);
        String modelId = model();
        post("/datamodel/addDataObject?dataModelId={m}", new String[]{used}, modelId);
        // The query filter also matches the model id here, which gives the model's name for the
        // next check.
        String modelName = get("/datamodel/query?filter={f}", modelId).get(0).path("modelName").asText();

        // Removing a used define returns the names of the models that use it, each followed by a
        // semicolon, and leaves the define in place. An unused define returns success and is
        // deleted.
        assertEquals(modelName + ";", post("/metadata/remove", new String[]{used}).asText());
        assertEquals(1, search(repository, "被引用").size());
        assertEquals("success", post("/metadata/remove", new String[]{unused}).asText());
        assertEquals(0, search(repository, "未引用").size());
    }

    @Test
    void update2DataModelSyncsTheDetailsOfItsDataObjects() {
        String repository = repository("mysql");
        String name = unique("T_SYNC");
        String id = saveDefine(repository, name, "同步", PROPERTIES);
        String modelId = model();
        post("/datamodel/addDataObject?dataModelId={m}", new String[]{id}, modelId);
        Map<String, Object> changed = metaObject(repository, name, "同步", "ID:String:40:主键", "TITLE:String:80:标题", "PRICE:Decimal:10,2:价格", "STOCK:Int::库存");
        changed.put("id", id);
        post("/metadata/saveMetaObject", changed);

        post("/metadata/update2DataModel?dataDefineId={id}", null, id);

        String objectId = get("/datamodel/getDataObject?dataModelId={m}", modelId).get(0).path("id").asText();
        JsonNode details = get("/datamodel/getDataObjectDetail?dataObjectId={o}", objectId);
        // The define now drops CREATED and adds STOCK, so the data object's items must follow it.
        // The names are sorted because their order is not asserted.
        assertEquals(List.of("ID", "PRICE", "STOCK", "TITLE"), texts(details, "metadataobjectitem").stream().sorted().toList());
    }

    @Test
    void dataDefineServiceListsSearchesAndTellsModifications() {
        String repository = repository("mysql");
        String other = repository("mysql");
        String id = saveDefine(repository, unique("T_DD"), "数据定义", PROPERTIES);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A window of one minute on each side of now places the define's change time after before
        // and ahead of after.
        String before = format.format(new Date(System.currentTimeMillis() - 60_000));
        String after = format.format(new Date(System.currentTimeMillis() + 60_000));

        assertEquals(List.of(id), texts(get("/dataDefine/listDataDefineByRepo?repositoryName={r}", repository), "id"));
        assertEquals(List.of(id), texts(get("/dataDefine/searchDataDefine?repositoryName={r}&filter={f}", repository, "定义"), "id"));
        assertEquals(0, get("/dataDefine/searchDataDefine?repositoryName={r}&filter={f}", repository, "无此").size());
        assertTrue(get("/dataDefine/isModified?repositoryName={r}&lastModifyDate={t}", repository, before).asBoolean());
        assertFalse(get("/dataDefine/isModified?repositoryName={r}&lastModifyDate={t}", repository, after).asBoolean());
        // With no last modify date, the answer is always true.
        assertTrue(get("/dataDefine/isModified?repositoryName={r}", repository).asBoolean());
        // With several repositories, one changed repository is enough for true. The untouched one
        // on its own gives false.
        assertTrue(get("/dataDefine/isModifieds?repositoryNames={a}&repositoryNames={b}&lastModifiedTime={t}", other, repository, before).asBoolean());
        assertFalse(get("/dataDefine/isModifieds?repositoryNames={a}&lastModifiedTime={t}", other, before).asBoolean());
        assertTrue(get("/dataDefine/isModifieds?repositoryNames={a}", other).asBoolean());
    }
}
