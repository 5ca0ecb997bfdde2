/*
 * Shared base for HTTP tests against a running instance of the service on a random port, with its
 * own store dropped and recreated for each test context. The get, post and refused helpers send
 * requests, assert the expected status and parse the body into a JsonNode. The fixture helpers
 * build on each other: saveDataSource feeds saveRepository, repository chains both against a
 * target database, and saveDefine stores a metadata define and then finds its id by search. Names
 * come from unique, so tests can share the databases without clashing.
 */
package com.melnelor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;
import com.melnelor.common.util.CryptUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Calls the running service over HTTP; its own store is the melnelor_data_test database,
 * the repositories point at melnelor_target on MariaDB and PostgreSQL.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/melnelor_data_test",
        "spring.jpa.hibernate.ddl-auto=create-drop"})
abstract class ApiTest {

    // Repositories created by the tests point at these target databases, not at the service's own
    // store.
    static final String MARIADB_URL = "jdbc:mariadb://localhost:3306/melnelor_target";
    static final String PG_URL = "jdbc:postgresql://localhost:5432/melnelor_target";
    static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    TestRestTemplate rest;

    JsonNode get(String url, Object... args) {
        return read(rest.getForEntity(url, String.class, args), 200);
    }

    JsonNode post(String url, Object body, Object... args) {
        return read(rest.postForEntity(url, body, String.class, args), 200);
    }

    /** the message of the service's refusal */
    String refused(String url, Object body, Object... args) {
        // A refusal is expected as HTTP 500 with the reason in a message field; the text is
        // returned so tests can compare it exactly.
        return read(rest.postForEntity(url, body, String.class, args), 500).path("message").asText();
    }

    // The body is passed as the assertion message, so a wrong status shows the server's reply. A
    // missing body becomes a JSON null node, which callers test with isNull. A body that is not
    // JSON, such as the plain reply success, becomes a TextNode, so asText still yields success.
    static JsonNode read(ResponseEntity<String> response, int status) {
        assertEquals(status, response.getStatusCodeValue(), response.getBody());
        try {
            return JSON.readTree(response.getBody() == null ? "null" : response.getBody());
        } catch (JsonProcessingException e) {
            return TextNode.valueOf(response.getBody());
        }
    }

    static String unique(String prefix) {
        // The prefix plus the first eight characters of a random UUID, uppercased, for example ds
        // plus 3F2A9C1B.
        return prefix + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    static JdbcTemplate jdbc(String url) {
        // Builds an unpooled data source on each call, using the same credentials the saved data
        // sources carry.
        return new JdbcTemplate(new DriverManagerDataSource(url, "melnelor", "melnelor"));
    }

    String saveDataSource(String name, String url, String schema) {
        Map<String, Object> dataSource = new LinkedHashMap<>();
        dataSource.put("name", name);
        dataSource.put("type", "JDBC");
        // The driver is picked by whether the URL contains mariadb, so any other URL is treated as
        // PostgreSQL.
        dataSource.put("driver", url.contains("mariadb") ? "org.mariadb.jdbc.Driver" : "org.postgresql.Driver");
        dataSource.put("url", url);
        dataSource.put("username", "melnelor");
        dataSource.put("password", CryptUtil.encrypt("melnelor"));
        dataSource.put("schema", schema);
        return post("/datasource/saveDataSource", dataSource).path("id").asText();
    }

    String saveRepository(String name, String dbType, String dataSourceId) {
        Map<String, Object> repository = new LinkedHashMap<>();
        repository.put("repositoryName", name);
        repository.put("dbType", dbType);
        // Only the dbType mysql selects the MariaDB dialect; every other value gets the PostgreSQL
        // one.
        repository.put("dialect", "mysql".equals(dbType) ? "org.hibernate.dialect.MariaDB103Dialect" : "org.hibernate.dialect.PostgreSQL10Dialect");
        repository.put("dataSourceId", dataSourceId);
        repository.put("minPoolSize", 1);
        repository.put("maxPoolSize", 5);
        return post("/datasource/saveDataRepository", repository).path("id").asText();
    }

    /** a repository on melnelor_target; on PostgreSQL its name is also the schema it works in */
    String repository(String dbType) {
        // Lowercased because PostgreSQL folds unquoted identifiers to lowercase, so the schema
        // created below and the currentSchema parameter then name the same schema.
        String name = unique("repo").toLowerCase();
        if ("mysql".equals(dbType)) {
            saveRepository(name, dbType, saveDataSource(unique("ds"), MARIADB_URL, "melnelor_target"));
        } else {
            // The schema must exist before the data source points at it through currentSchema.
            jdbc(PG_URL).execute("create schema if not exists " + name);
            saveRepository(name, dbType, saveDataSource(unique("ds"), PG_URL + "?currentSchema=" + name, name));
        }
        return name;
    }

    /** property as name:javaType:length:description */
    static Map<String, Object> metaObject(String repository, String name, String description, String... properties) {
        List<Map<String, Object>> propertyList = new ArrayList<>();
        for (String property : properties) {
            // The limit of -1 keeps trailing empty fields, so AMOUNT:Double::数额 yields four parts
            // with an empty length. A length such as 10,2 survives whole because only the colon
            // splits.
            String[] parts = property.split(":", -1);
            propertyList.add(Map.of("name", parts[0], "javaType", parts[1], "length", parts[2], "description", parts[3]));
        }
        Map<String, Object> metaObject = new LinkedHashMap<>();
        metaObject.put("repository", repository);
        metaObject.put("defineName", name);
        metaObject.put("description", description);
        metaObject.put("propertyList", propertyList);
        return metaObject;
    }

    /** saves the define and answers its id */
    String saveDefine(String repository, String name, String description, String... properties) {
        assertEquals(true, post("/metadata/saveMetaObject", metaObject(repository, name, description, properties)).path("status").asBoolean());
        // The id is read back with the define name as a search filter, and the first hit is taken;
        // this relies on unique names so that the first hit is the define just saved.
        return search(repository, name).get(0).path("id").asText();
    }

    JsonNode search(String repository, String filter) {
        return get("/metadata/search?repositoryName={r}&filter={f}", repository, filter);
    }

    static List<String> texts(JsonNode array, String field) {
        List<String> values = new ArrayList<>();
        // path and asText give an empty string for a missing field, so a node without the field
        // adds an empty string rather than failing.
        array.forEach(node -> values.add(node.path(field).asText()));
        return values;
    }
}
