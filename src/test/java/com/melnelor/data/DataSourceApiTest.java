/*
 * Tests the data source and repository endpoints: names must be unique, passwords are masked when
 * read back, the config served for a repository combines both records with the real password, and
 * removal is blocked while something depends on the record. The last test tears down in the
 * required order: define, then repository, then data source.
 */
package com.melnelor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class DataSourceApiTest extends ApiTest {

    @Test
    void dataSourceIsStoredOnceWithItsPasswordMasked() {
        String name = unique("ds");
        String id = saveDataSource(name, MARIADB_URL, "melnelor_target");

        // A second save with an existing name is refused even though the URL and password differ
        // from the first.
        assertEquals("已存在相同数据源!", refused("/datasource/saveDataSource",
                Map.of("name", name, "url", MARIADB_URL, "password", "")));
        JsonNode listed = null;
        // Scans the whole list and keeps the entry whose id matches.
        for (JsonNode dataSource : get("/datasource/listDataSource")) {
            listed = id.equals(dataSource.path("id").asText()) ? dataSource : listed;
        }
        // The listing masks the stored password as eight x characters.
        assertEquals("xxxxxxxx", listed.path("password").asText());
        JsonNode byId = get("/datasource/getDataSourceById?dataSourceId={id}", id);
        assertEquals(name, byId.path("name").asText());
        assertEquals("xxxxxxxx", byId.path("password").asText());
    }

    @Test
    void savingWithTheMaskedPasswordKeepsTheStoredOne() {
        String repository = repository("mysql");
        // The data source is found through the dataSourceId of the repository that uses it.
        JsonNode dataSource = get("/datasource/getDataSourceById?dataSourceId={id}",
                get("/datasource/getDataRepositoryByName?repositoryName={r}", repository).path("dataSourceId").asText());

        // Saves the record exactly as read, so its password field holds the mask rather than the
        // real value.
        post("/datasource/saveDataSource", dataSource);

        // The config still yields the real password, so saving with the mask keeps the stored
        // password.
        assertEquals("melnelor", get("/dbConfig/getDbConfig?configName={r}", repository).path("password").asText());
    }

    @Test
    void repositoryLivesOnItsDataSourceUntilRemoved() throws Exception {
        String dataSourceName = unique("ds");
        String dataSourceId = saveDataSource(dataSourceName, MARIADB_URL, "melnelor_target");
        String name = unique("repo");
        String id = saveRepository(name, "mysql", dataSourceId);

        // A repository name that is already taken is refused before the dummy dialect is ever
        // looked at.
        assertEquals("已存在相同数据存储库", refused("/datasource/saveDataRepository",
                Map.of("repositoryName", name, "dialect", "x", "dataSourceId", dataSourceId)));
        JsonNode listed = null;
        for (JsonNode repository : get("/datasource/listDataRepository")) {
            listed = id.equals(repository.path("id").asText()) ? repository : listed;
        }
        assertEquals(dataSourceName, listed.path("dataSourceName").asText());
        assertEquals(name, listed.path("repositoryName").asText());
        assertEquals(id, get("/datasource/getDataRepositoryByName?repositoryName={r}", name).path("id").asText());
        // The same repository is also visible through the metadata listing.
        assertTrue(texts(get("/metadata/listDataRepository"), "repositoryName").contains(name));

        // The config is keyed by repository name and merges the data source's connection details
        // with the repository's pool and dialect settings.
        JsonNode config = get("/dbConfig/getDbConfig?configName={r}", name);
        assertEquals(MARIADB_URL, config.path("jdbcUrl").asText());
        assertEquals("melnelor", config.path("username").asText());
        assertEquals("melnelor", config.path("password").asText());
        assertEquals("melnelor_target", config.path("jdbcSchema").asText());
        assertEquals("org.mariadb.jdbc.Driver", config.path("jdbcDriver").asText());
        assertEquals(5, config.path("maxPoolSize").asInt());
        assertEquals(1, config.path("minPoolSize").asInt());
        assertEquals("org.hibernate.dialect.MariaDB103Dialect",
                JSON.readTree(config.path("jpaProps").asText()).path("hibernate.dialect").asText());

        // A data source stays undeletable while a repository uses it, and a repository while it
        // holds a define.
        assertEquals("已被数据存储库关联，无法删除！", refused("/datasource/removeDataSource", new String[]{dataSourceId}));
        String defineId = saveDefine(name, unique("T_"), "表", "ID:String:40:主键");
        assertEquals("数据存储库下存在着数据对象,无法删除！", refused("/datasource/removeDataRepository", new String[]{id}));

        // This endpoint answers with plain text, which read turns into a TextNode.
        assertEquals("success", post("/metadata/remove", new String[]{defineId}).asText());
        assertTrue(post("/datasource/removeDataRepository", new String[]{id}).path("status").asBoolean());
        assertTrue(post("/datasource/removeDataSource", new String[]{dataSourceId}).path("status").asBoolean());
        // Once removed, the name lookup answers with no body, read as JSON null.
        assertTrue(get("/datasource/getDataRepositoryByName?repositoryName={r}", name).isNull());
    }
}
