/*
 * Checks, on MariaDB and PostgreSQL, that physical tables are created from a define and that their
 * columns and comments can be read back. It also checks that checkMetadata reports each kind of
 * difference after the define and the table change separately. The second test goes the other way:
 * it imports tables made by hand as defines into another repository. target picks the JDBC
 * template that sees a repository's tables, and row finds one entry of a JSON array by a field
 * value.
 */
package com.melnelor.data;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.jdbc.core.JdbcTemplate;

class PhysicalTableApiTest extends ApiTest {

    /**
     * For PostgreSQL the currentSchema parameter resolves unqualified table names in the schema
     * named after the repository. For MySQL the MariaDB URL is used as it stands.
     */
    static JdbcTemplate target(String dbType, String repository) {
        return "mysql".equals(dbType) ? jdbc(MARIADB_URL) : jdbc(PG_URL + "?currentSchema=" + repository);
    }

    /**
     * The match ignores case because PostgreSQL folds unquoted names to lower case. The method
     * returns null when no row matches, for example row(rows, "COLUMN_NAME", "title") finds a row
     * holding TITLE.
     */
    static JsonNode row(JsonNode rows, String field, String value) {
        for (JsonNode row : rows) {
            if (row.path(field).asText().equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    @ParameterizedTest
    @ValueSource(strings = {"mysql", "pgsql"})
    void tableIsCreatedFromTheDefineListedReadAndCompared(String dbType) {
        String repository = repository(dbType);
        String table = unique("T_GOODS_");
        String id = saveDefine(repository, table, "商品", "ID:String:40:主键", "TITLE:String:80:标题", "PRICE:Decimal:12,3:价格",
                "QTY:Int::数量", "ADDED:Date::上架时间", "NOTE:Clob::备注");

        // Both runs must report success, so creating the database object again over an existing
        // table is not treated as an error.
        for (int run = 0; run < 2; run++) {
            JsonNode created = post("/metadata/createDatabaseObject", new String[]{id});
            assertEquals("生成成功", created.path("msg").asText(), created.toString());
        }

        assertEquals("商品", row(get("/metadata/listRepositoryTable?repositoryName={r}", repository), "TABLE_NAME", table).path("COMMENTS").asText());
        if ("mysql".equals(dbType)) {
            // A table with the same name but a single OTHER column is put into the
            // melnelor_data_test database. The column set checked next leaves OTHER out, so the
            // lookup must not pick up that table.
            jdbc("jdbc:mariadb://localhost:3306/melnelor_data_test").execute("create table " + table + " (OTHER int)");
        }
        JsonNode columns = get("/metadata/getColumnByTableName?dataDefineName={t}", table);
        assertEquals(Set.of("ID", "TITLE", "PRICE", "QTY", "ADDED", "NOTE"), texts(columns, "COLUMN_NAME").stream().map(String::toUpperCase).collect(toSet()));
        // The length, precision and scale come from the lengths 80 and 12,3 given in the define.
        assertEquals(80, row(columns, "COLUMN_NAME", "TITLE").path("DATA_LENGTH").asInt());
        assertEquals(12, row(columns, "COLUMN_NAME", "PRICE").path("DATA_PRECISION").asInt());
        assertEquals(3, row(columns, "COLUMN_NAME", "PRICE").path("DATA_SCALE").asInt());
        assertEquals("标题", row(columns, "COLUMN_NAME", "TITLE").path("COMMENTS").asText());
        assertEquals(0, get("/metadata/getColumnByTableName?dataDefineName={t}", table + "X").size());
        // There is one consistent result per defined column, six in all.
        assertEquals(List.of("一致", "一致", "一致", "一致", "一致", "一致"),
                texts(get("/metadata/checkMetadata?dataDefineId={id}", id), "result"));

        // TITLE shrinks from 80 to 60, QTY changes from Int to Long, and COLOR exists only in the
        // define. EXTRA is then added to the table alone, so each kind of mismatch shows up once.
        Map<String, Object> changed = metaObject(repository, table, "商品", "ID:String:40:主键", "TITLE:String:60:标题", "PRICE:Decimal:12,3:价格",
                "QTY:Long::数量", "ADDED:Date::上架时间", "NOTE:Clob::备注", "COLOR:String:20:颜色");
        changed.put("id", id);
        post("/metadata/saveMetaObject", changed);
        target(dbType, repository).execute("alter table " + table + " add EXTRA varchar(10)");

        JsonNode check = get("/metadata/checkMetadata?dataDefineId={id}", id);
        assertEquals("长度不一致", row(check, "name", "TITLE").path("result").asText());
        assertEquals("类型不一致", row(check, "name", "QTY").path("result").asText());
        assertEquals("表中不存在该字段", row(check, "name", "COLOR").path("result").asText());
        assertEquals("元数据中不存在该字段", row(check, "name", "EXTRA").path("result").asText());
        assertEquals("一致", row(check, "name", "PRICE").path("result").asText());
    }

    @ParameterizedTest
    @ValueSource(strings = {"mysql", "pgsql"})
    void tablesMadeByHandAreImportedAsDefines(String dbType) {
        String source = repository(dbType);
        String target = repository("mysql");
        String table = unique("T_HAND_");
        JdbcTemplate jdbc = target(dbType, source);
        if ("mysql".equals(dbType)) {
            jdbc.execute("create table " + table + " (ID varchar(40) primary key comment '主键', NAME varchar(60) comment '名称',"
                    + " AGE int comment '年龄', PRICE decimal(8,2) comment '价格', BORN datetime comment '出生', MEMO text comment '备注')");
        } else {
            jdbc.execute("create table " + table + " (ID varchar(40) primary key, NAME varchar(60), AGE int, PRICE decimal(8,2), BORN timestamp, MEMO text)");
            for (String comment : List.of("ID:主键", "NAME:名称", "AGE:年龄", "PRICE:价格", "BORN:出生", "MEMO:备注")) {
                // PostgreSQL has no inline column comment, so the colon is replaced to build
                // statements such as comment on column T.ID is '主键'.
                jdbc.execute("comment on column " + table + "." + comment.replace(":", " is '") + "'");
            }
        }

        assertEquals(true, post("/metadata/addTable?repository={s}&targetRepository={t}", new String[]{table}, source, target).path("status").asBoolean());

        // The search uses the lower-case name, yet the stored define name keeps the original case
        // of the table.
        JsonNode define = search(target, table.toLowerCase()).get(0);
        assertEquals(table, define.path("defineName").asText());
        Set<String> properties = new HashSet<>();
        define.path("propertyList").forEach(p -> properties.add(String.join("/", p.path("name").asText().toUpperCase(),
                p.path("description").asText(), p.path("javaType").asText(), p.path("length").asText())));
        // varchar maps to String with its length, int to Int, and decimal(8,2) to Decimal with
        // length 8,2. datetime or timestamp maps to Date, and text maps to Clob with an empty
        // length.
        assertEquals(Set.of("ID/主键/String/40", "NAME/名称/String/60", "AGE/年龄/Int/", "PRICE/价格/Decimal/8,2", "BORN/出生/Date/", "MEMO/备注/Clob/"), properties);
    }
}
