/*
 * Tests moving metadata defines between repositories. Defines are exported as a .bml zip, and
 * importing the zip, or the XML in its first entry, sorts the defines into exist and notExist for
 * the target repository. Saving the notExist list then copies them. A separate test checks that a
 * batch save goes to the named repository and is refused as a whole when any name already exists.
 */
package com.melnelor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

class ExportImportApiTest extends ApiTest {

    byte[] export(String expectedName, String... ids) {
        // Several ids are sent as repeated metaDataIds parameters; at least one id is required
        // because ids[0] is read.
        StringBuilder url = new StringBuilder("/metadata/exportMetaData?metaDataIds=" + ids[0]);
        for (int i = 1; i < ids.length; i++) {
            url.append("&metaDataIds=").append(ids[i]);
        }
        ResponseEntity<byte[]> response = rest.getForEntity(url.toString(), byte[].class);
        // The file name is URL-encoded in the header. A single define is named after its
        // description, for example 导出一.bml, and several become 元数据.bml.
        assertEquals("attachment;filename=" + expectedName,
                URLDecoder.decode(response.getHeaders().getFirst("Content-Disposition"), StandardCharsets.UTF_8));
        return response.getBody();
    }

    JsonNode importFile(byte[] bml, String repository) {
        return importFile(bml, "defines.bml", repository);
    }

    JsonNode importFile(byte[] content, String fileName, String repository) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource reports no file name, so this override supplies one, letting the
        // multipart part go out as a file whose extension the server can see.
        form.add("files", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        form.add("repository", repository);
        return post("/metadata/importMetaData", form);
    }

    @Test
    void exportedDefinesComeBackWithEveryField() throws IOException {
        String repository = repository("mysql");
        String first = saveDefine(repository, unique("T_EXP"), "导出一", "ID:String:40:主键", "NAME:String:50:名称");
        String second = saveDefine(repository, unique("T_EXP"), "导出二", "ID:String:40:主键", "PRICE:Decimal:10,2:价格");
        // A snapshot of the stored defines, used to compare each imported define field by field.
        JsonNode saved = get("/dataDefine/listDataDefineByRepo?repositoryName={r}", repository);

        assertTrue(export("导出一.bml", first).length > 0);
        byte[] bml = export("元数据.bml", first, second);

        JsonNode same = importFile(bml, repository);
        assertEquals(0, same.path("notExist").size());
        // Importing into the repository that already holds both defines puts both under exist,
        // each carrying its stored id.
        assertEquals(2, same.path("exist").size());
        for (JsonNode define : same.path("exist")) {
            JsonNode original = saved.get(texts(saved, "id").indexOf(define.path("id").asText()));
            assertEquals(original, define);
        }

        String other = repository("mysql");
        JsonNode elsewhere = importFile(bml, other);
        assertEquals(0, elsewhere.path("exist").size());
        assertEquals(2, elsewhere.path("notExist").size());
        // In a repository without them the defines go under notExist, and every id is null.
        assertTrue(elsewhere.path("notExist").findValues("id").stream().allMatch(JsonNode::isNull));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bml))) {
            zip.getNextEntry();
            // The .bml is a zip; uploading the raw bytes of its first entry as .xml must give
            // exactly the same classification.
            assertEquals(elsewhere, importFile(zip.readAllBytes(), "defines.xml", other));
        }

        // Saving the notExist list into the other repository creates copies there.
        assertEquals("success", post("/metadata/saveMetaData?repositoryName={r}", elsewhere.path("notExist"), other).asText());
        // The filter 导出 matches the descriptions rather than the T_EXP names, so it also searches
        // description text.
        JsonNode copies = search(other, "导出");
        assertEquals(2, copies.size());
        for (JsonNode copy : copies) {
            JsonNode original = search(repository, copy.path("defineName").asText()).get(0);
            assertEquals(original.path("propertyList"), copy.path("propertyList"));
            assertEquals(original.path("description"), copy.path("description"));
        }
    }

    @Test
    void metaObjectsAreSavedInTheNamedRepository() {
        String repository = repository("mysql");
        String first = unique("T_BATCH");
        String second = unique("T_BATCH");

        // The repositoryName parameter decides where both objects go, whatever each object's own
        // repository field says, whether ignored or null.
        assertEquals("success", post("/metadata/saveMetaObjects?repositoryName={r}", List.of(
                metaObject("ignored", first, "批量一", "ID:String:40:主键"),
                metaObject(null, second, "批量二", "ID:String:40:主键", "AMOUNT:Double::数额")), repository).asText());

        assertEquals(List.of("ID"), texts(search(repository, first).get(0).path("propertyList"), "name"));
        // Properties come back in the order they were sent, not sorted.
        assertEquals(List.of("ID", "AMOUNT"), texts(search(repository, second).get(0).path("propertyList"), "name"));

        String third = unique("T_BATCH");
        // One name in the batch already exists, so the whole batch is refused.
        assertEquals("已存在该对象定义！", refused("/metadata/saveMetaObjects?repositoryName={r}", List.of(
                metaObject(null, third, "批量三", "ID:String:40:主键"), metaObject(null, first, "批量一", "ID:String:40:主键")), repository));
        // The new define from the refused batch was not saved either, so a batch saves all of its
        // objects or none.
        assertEquals(0, search(repository, third).size());
    }
}
