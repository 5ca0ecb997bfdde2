/*
 * Exercises the data model endpoints: models, data objects made from metadata defines, their
 * details, custom objects, relations, and loading or resyncing a whole model. modelWithObjects
 * must run first in a test, because it sets the repository, orders and customers fields that
 * object, detail and the assertions read. object and detail find records by scanning the listed
 * data objects or details for a matching define name or column name.
 */
package com.melnelor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataModelApiTest extends ApiTest {

    /**
     * Filled in by modelWithObjects; JUnit's default per-method lifecycle gives each test a fresh
     * instance, so the values never carry over between tests.
     */
    String repository;
    String orders;
    String customers;

    String modelWithObjects() {
        repository = repository("mysql");
        orders = unique("T_ORDER");
        customers = unique("T_CUSTOMER");
        // The order define gets three columns and the customer define two; later tests depend on
        // those counts and column names.
        String orderId = saveDefine(repository, orders, "订单", "ID:String:40:主键", "CUSTOMER_ID:String:40:客户", "AMOUNT:Decimal:10,2:金额");
        String customerId = saveDefine(repository, customers, "客户", "ID:String:40:主键", "NAME:String:50:名称");
        String name = unique("销售");
        post("/datamodel/save", Map.of("modelName", name, "description", "销售模型"));
        // The save reply is not used, so the new model's id is found by querying with its unique
        // name.
        String modelId = get("/datamodel/query?filter={f}", name).get(0).path("id").asText();
        // The body is an array of define ids; each define becomes one data object of the model.
        post("/datamodel/addDataObject?dataModelId={m}", new String[]{orderId, customerId}, modelId);
        return modelId;
    }

    /**
     * Returns null when no data object of the model uses the given define name.
     */
    JsonNode object(String modelId, String define) {
        for (JsonNode object : get("/datamodel/getDataObject?dataModelId={m}", modelId)) {
            if (object.path("metaDataObject").asText().equals(define)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Looks up the data object first and then matches the detail on its metadataobjectitem column
     * name, returning that detail's id or null.
     */
    String detail(String modelId, String define, String column) {
        for (JsonNode detail : get("/datamodel/getDataObjectDetail?dataObjectId={o}", object(modelId, define).path("id").asText())) {
            if (detail.path("metadataobjectitem").asText().equals(column)) {
                return detail.path("id").asText();
            }
        }
        return null;
    }

    @Test
    void modelIsFoundByNameOrIdAndRemoved() {
        String name = unique("模型");
        // The two names differ only by a trailing 部, which lets the test tell exact matches from
        // partial ones.
        post("/datamodel/save", Map.of("modelName", name + "部", "description", "说明"));
        post("/datamodel/save", Map.of("modelName", name, "description", "说明"));
        String id = get("/datamodel/query?filter={f}", name + "部").get(0).path("id").asText();
        // The query filter also accepts a model id, which here finds the same model.
        assertEquals(name + "部", get("/datamodel/query?filter={f}", id).get(0).path("modelName").asText());
        assertEquals(name, get("/datamodel/getDataModelByName?dataModelName={n}", name).path("modelName").asText());
        // Dropping the first character gives no result, so lookup by name must match the whole
        // name exactly.
        assertTrue(get("/datamodel/getDataModelByName?dataModelName={n}", name.substring(1)).isNull());

        post("/datamodel/remove", new String[]{id});

        // The shortened name still finds the remaining model, so query matches on part of the
        // name, and the removed model is gone.
        assertEquals(List.of(name), texts(get("/datamodel/query?filter={f}", name.substring(1)), "modelName"));
    }

    @Test
    void dataObjectsAreMadeFromDefinesAndEdited() {
        String modelId = modelWithObjects();
        JsonNode order = object(modelId, orders);
        assertEquals("订单", order.path("objectName").asText());
        assertEquals(repository, order.path("repository").asText());
        JsonNode details = get("/datamodel/getDataObjectDetail?dataObjectId={o}", order.path("id").asText());
        // Sorted because the service does not promise an order for the details.
        assertEquals(List.of("AMOUNT", "CUSTOMER_ID", "ID"), texts(details, "metadataobjectitem").stream().sorted().toList());

        // The detail is sent back whole as a map with one field changed, so the update receives
        // every other field unchanged.
        Map<String, Object> edited = JSON.convertValue(details.get(0), Map.class);
        edited.put("objdetailname", "改过的名称");
        post("/datamodel/updateDataObjectDetail", List.of(edited));
        assertTrue(texts(get("/datamodel/getDataObjectDetail?dataObjectId={o}", order.path("id").asText()), "objdetailname").contains("改过的名称"));

        String customerObject = object(modelId, customers).path("id").asText();
        // The body is the object ids joined with a comma in a plain string; both objects get type
        // 2.
        post("/datamodel/updateObjectType?objectType=2", order.path("id").asText() + "," + customerObject);
        assertEquals(2, object(modelId, customers).path("objectType").asInt());

        Map<String, Object> renamed = JSON.convertValue(order, Map.class);
        renamed.put("objectName", "销售订单");
        // This reply is wrapped with a data field holding the updated object.
        assertEquals("销售订单", post("/datamodel/updateDataObject", renamed).path("data").path("objectName").asText());
        assertEquals("销售订单", object(modelId, orders).path("objectName").asText());

        post("/datamodel/removeDataObject", new String[]{customerObject});
        assertEquals(List.of(orders), texts(get("/datamodel/getDataObject?dataModelId={m}", modelId), "metaDataObject"));
    }

    @Test
    void treeAndCustomObjectsOfTheModel() {
        String modelId = modelWithObjects();
        // The test needs at least one registered custom object and uses the first.
        JsonNode registry = get("/datamodel/getAllCustomDataObjects");
        assertTrue(registry.size() > 0);
        JsonNode custom = registry.get(0);
        post("/datamodel/addCustomDataObject?dataModelId={m}", custom, modelId);
        // Adding the same custom object twice must still leave a single entry, as the next
        // assertion checks.
        post("/datamodel/addCustomDataObject?dataModelId={m}", custom, modelId);
        JsonNode added = get("/datamodel/getCustomDataObjects?dataModelId={m}", modelId);
        assertEquals(List.of(custom.path("name").asText()), texts(added, "name"));
        // An object that is not in the registry is accepted and stored, as the final assertion of
        // this test shows.
        post("/datamodel/addCustomDataObject?dataModelId={m}", Map.of("name", "Retired", "description", "已停用"), modelId);

        JsonNode tree = get("/datamodel/getDataObjectTree?dataModelId={m}&loadCustom=true", modelId);
        List<String> names = texts(tree, "name");
        // Custom objects come first in the tree, followed by the data objects in no set order.
        assertEquals(custom.path("name").asText(), names.get(0));
        assertEquals(List.of(customers, orders), names.subList(1, 3).stream().sorted().toList());
        JsonNode customNode = tree.get(0);
        assertEquals(texts(custom.path("custionDataFields"), "name"), texts(customNode.path("propertyList"), "name"));
        // A custom field's javaName is its name in lowercase.
        assertEquals(custom.path("custionDataFields").get(0).path("name").asText().toLowerCase(),
                customNode.path("propertyList").get(0).path("javaName").asText());
        JsonNode customerNode = tree.get(texts(tree, "name").indexOf(customers));
        assertEquals("客户", customerNode.path("description").asText());
        // A table node's javaName is its define name in lowercase, for example the column NAME
        // gives name.
        assertEquals(customers.toLowerCase(), customerNode.path("javaName").asText());
        JsonNode nameField = customerNode.path("propertyList").get(texts(customerNode.path("propertyList"), "name").indexOf("NAME"));
        assertEquals(List.of("名称", "name", "String"), List.of(nameField.path("description").asText(), nameField.path("javaName").asText(), nameField.path("dataType").asText()));
        assertEquals(List.of(customers, orders), texts(get("/datamodel/getDataObjectTree?dataModelId={m}&loadCustom=false", modelId), "name").stream().sorted().toList());

        JsonNode metaObjects = get("/datamodel/getDataObjectList?dataModelId={m}", modelId);
        // Three entries are expected: the registry custom object first and the two defines,
        // without the unregistered Retired object.
        assertEquals(3, metaObjects.size());
        assertEquals(custom.path("name").asText(), metaObjects.get(0).path("defineName").asText());
        assertEquals(List.of("ID", "NAME"), texts(metaObjects.get(texts(metaObjects, "defineName").indexOf(customers)).path("propertyList"), "name"));

        // Removal takes the custom object's record id from the model, not the registry entry, and
        // sends no body.
        post("/datamodel/removeCustomDataObject?customDataObjectId={c}", null, added.get(0).path("id").asText());
        assertEquals(List.of("Retired"), texts(get("/datamodel/getCustomDataObjects?dataModelId={m}", modelId), "name"));
    }

    @Test
    void relationsBetweenDetailsAndBetweenObjects() {
        String modelId = modelWithObjects();
        String source = detail(modelId, orders, "CUSTOMER_ID");
        String target = detail(modelId, customers, "ID");

        // Links the order's CUSTOMER_ID detail to the customer's ID detail; the reply names both
        // tables and fields.
        JsonNode relation = post("/datamodel/addRelation?sourceBusinessDataObjDetailId={s}&targetBusinessDataObjDetailId={t}&optType=1", null, source, target);
        assertEquals(List.of(orders, "CUSTOMER_ID", customers, "ID"), List.of(relation.path("sourceTable").asText(),
                relation.path("sourceField").asText(), relation.path("targetTable").asText(), relation.path("targetField").asText()));
        // Repeating the same pair, even without optType, is refused as a duplicate.
        assertEquals("已存在着相同的关联关系！", refused("/datamodel/addRelation?sourceBusinessDataObjDetailId={s}&targetBusinessDataObjDetailId={t}", null, source, target));
        // An unknown source detail id such as none is refused before any relation is made.
        assertEquals("sourceDataObject为空", refused("/datamodel/addRelation?sourceBusinessDataObjDetailId={s}&targetBusinessDataObjDetailId={t}", null, "none", target));

        String modelName = get("/datamodel/query?filter={f}", modelId).get(0).path("modelName").asText();
        // Given a target detail, this lists relations that point at it, each with its model name;
        // the source side has none.
        JsonNode targeting = get("/datamodel/getSourceBusinessDataObjectRelation?businessDataObjDetailId={d}", target);
        assertEquals(List.of(relation.path("id").asText()), texts(targeting, "id"));
        assertEquals(modelName, targeting.get(0).path("modelName").asText());
        assertEquals(0, get("/datamodel/getSourceBusinessDataObjectRelation?businessDataObjDetailId={d}", source).size());

        String orderObject = object(modelId, orders).path("id").asText();
        String customerObject = object(modelId, customers).path("id").asText();
        // A relation between whole objects carries no field, so sourceField comes back as JSON
        // null.
        JsonNode objectRelation = post("/datamodel/addRelationObject?sourceBusinessDataObjectId={s}&targetBusinessDataObjectId={t}", null, orderObject, customerObject);
        assertTrue(objectRelation.path("sourceField").isNull());
        assertEquals("已存在着相同的关联关系！", refused("/datamodel/addRelationObject?sourceBusinessDataObjectId={s}&targetBusinessDataObjectId={t}", null, orderObject, customerObject));
        assertEquals(modelName, get("/datamodel/getRelationDetailById?businessDataObjectRelationId={r}", objectRelation.path("id").asText()).get(0).path("modelName").asText());

        // isTableRelation false lists detail relations and true lists object relations, so each
        // call sees exactly one of the two made above.
        String fieldRelations = "/datamodel/listDataModelRelationByModelId?modelId={m}&isTableRelation={t}";
        assertEquals(List.of(relation.path("id").asText()), texts(get(fieldRelations, modelId, false), "id"));
        assertEquals(List.of(objectRelation.path("id").asText()), texts(get(fieldRelations, modelId, true), "id"));
        assertEquals(List.of(objectRelation.path("id").asText()),
                texts(get("/datamodel/listDataModelRelation?modelId={m}&sourceModelId={s}&isTableRelation=true", modelId, modelId), "id"));

        post("/datamodel/removeRelation?businessDataObjectRelationId={r}", null, relation.path("id").asText());
        assertEquals(0, get(fieldRelations, modelId, false).size());
    }

    @Test
    void remoteServiceLoadsTheWholeModelAndUpdateResyncsIt() {
        String modelId = modelWithObjects();
        post("/datamodel/addCustomDataObject?dataModelId={m}", get("/datamodel/getAllCustomDataObjects").get(0), modelId);
        String name = get("/datamodel/query?filter={f}", modelId).get(0).path("modelName").asText();

        // Loading by id and by name must give the same full model, with custom objects and the
        // details nested inside the data objects.
        for (JsonNode model : List.of(get("/datamodel/getDataModel?dataModelId={m}", modelId), get("/datamodel/getDataModelByName?dataModelName={n}", name))) {
            assertEquals(modelId, model.path("id").asText());
            assertEquals(1, model.path("customDataObjects").size());
            assertFalse(model.path("customDataObjects").get(0).path("custionDataFields").isEmpty());
            JsonNode customer = model.path("dataObjects").get(texts(model.path("dataObjects"), "metaDataObject").indexOf(customers));
            assertEquals(List.of("ID", "NAME"), texts(customer.path("dataObjectDetails"), "metadataobjectitem").stream().sorted().toList());
        }
        JsonNode withoutCustom = get("/datamodel/getDataModel?dataModelId={m}&loadCustomDataObject=false", modelId);
        // With loadCustomDataObject=false the custom list is left out entirely and comes back
        // null, not empty.
        assertTrue(withoutCustom.path("customDataObjects").isNull());
        assertEquals(3, withoutCustom.path("dataObjects").get(texts(withoutCustom.path("dataObjects"), "metaDataObject").indexOf(orders)).path("dataObjectDetails").size());
        // Details are still loaded when data objects are switched off but loadDataObjectDetial is
        // on.
        JsonNode detailsOnly = get("/datamodel/getDataModel?dataModelId={m}&loadDataObject=false&loadDataObjectDetial=true", modelId);
        assertEquals(3, detailsOnly.path("dataObjects").get(texts(detailsOnly.path("dataObjects"), "metaDataObject").indexOf(orders)).path("dataObjectDetails").size());

        // Rewrites the customer define to drop NAME and add PHONE; setting the existing id makes
        // the save update it.
        Map<String, Object> changed = metaObject(repository, customers, "客户", "ID:String:40:主键", "PHONE:String:20:电话");
        changed.put("id", search(repository, customers).get(0).path("id").asText());
        post("/metadata/saveMetaObject", changed);
        // update resyncs each data object's details from its define; an empty msg means every
        // define was found.
        assertEquals("", post("/datamodel/update?dataModelId={m}", null, modelId).path("msg").asText());
        assertEquals(List.of("ID", "PHONE"), texts(get("/datamodel/getDataObjectDetail?dataObjectId={o}",
                object(modelId, customers).path("id").asText()), "metadataobjectitem").stream().sorted().toList());

        Map<String, Object> orphan = JSON.convertValue(object(modelId, orders), Map.class);
        // Pointing the order object at a define name that does not exist makes the next update
        // report that name in brackets.
        orphan.put("metaDataObject", orders + "X");
        post("/datamodel/updateDataObject", orphan);
        assertEquals("[" + orders + "X]对应元数据不存在；", post("/datamodel/update?dataModelId={m}", null, modelId).path("msg").asText());
    }
}
