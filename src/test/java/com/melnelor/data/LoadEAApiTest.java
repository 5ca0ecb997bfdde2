/*
 * Builds a small Access database in the temporary folder holding the object and attribute tables
 * of a design repository, uploads it as a multipart form to /metadata/loadEA, and checks the
 * tables and columns in the JSON answer. The columns helper turns each returned column into one
 * string so that whole sets can be compared. A plain text file with the same extension must be
 * answered with a false status.
 */
package com.melnelor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

class LoadEAApiTest extends ApiTest {

    @TempDir
    File folder;

    /** an Enterprise Architect repository with two tables */
    File design() throws Exception {
        File mdb = new File(folder, "design.mdb");
        // The file does not exist yet, so the newdatabaseversion option makes the UCanAccess
        // driver create an empty Access 2000 database at this path.
        try (Connection conn = DriverManager.getConnection("jdbc:ucanaccess://" + mdb.getPath() + ";newdatabaseversion=V2000");
             Statement stmt = conn.createStatement()) {
            stmt.execute("create table t_object (Object_ID integer, Name varchar(255), Package_ID integer, Alias varchar(255),"
                    + " Stereotype varchar(255), TPos integer)");
            stmt.execute("create table t_attribute (Object_ID integer, Name varchar(255), Style varchar(255), Notes memo, Type varchar(50),"
                    + " Length varchar(50), Precision varchar(50), Scale varchar(50), AllowDuplicates integer, isStatic integer,"
                    + " IsOrdered integer, Stereotype varchar(50), Pos integer)");
            // The test expects only the rows with stereotype 'table' back. The note row must be
            // skipped, and this row's null alias makes its description fall back to the name.
            stmt.execute("insert into t_object values (1, 'T_CUSTOMER', 1, '客户', 'table', 1)");
            stmt.execute("insert into t_object values (2, 'T_INVOICE', 1, null, 'table', 2)");
            stmt.execute("insert into t_object values (3, 'Note', 1, null, 'note', 3)");
            // Each string is one attribute row in the order Object_ID, Name, Style, Type, Length,
            // Precision, Scale, Pos, with its SQL quotes already in place. Splitting on commas
            // works because no value contains one, and it gives exactly eight parts for the eight
            // placeholders.
            for (String column : List.of("1,'ID','主键','VARCHAR','40','0','0',1", "1,'NAME','名称','VARCHAR','50','0','0',2",
                    "1,'BORN',null,'DATE','0','0','0',3", "2,'ID','主键','NUMBER','0','19','0',1",
                    "2,'AMOUNT','金额','NUMBER','0','10','2',2", "2,'REMARK','备注','CLOB','0','0','0',3")) {
                String[] v = column.split(",");
                // The cast spreads the parts as separate format arguments instead of one array
                // argument. A bare null part stays an SQL null.
                stmt.execute(String.format("insert into t_attribute (Object_ID, Name, Style, Type, Length, Precision, Scale, Stereotype, Pos)"
                        + " values (%s, %s, %s, %s, %s, %s, %s, 'column', %s)", (Object[]) v));
            }
        }
        return mdb;
    }

    @Test
    void tablesAndColumnsAreReadFromTheDesign() throws Exception {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new FileSystemResource(design()));

        JsonNode answer = post("/metadata/loadEA", form);

        assertTrue(answer.path("status").asBoolean());
        JsonNode tables = answer.path("result");
        assertEquals(List.of("T_CUSTOMER", "T_INVOICE"), texts(tables, "defineName"));
        assertEquals(List.of("客户", "T_INVOICE"), texts(tables, "description"));
        // A null Style makes the column name serve as the description. VARCHAR maps to String with
        // its length, and DATE maps to Date with an empty length.
        assertEquals(Set.of("ID/主键/String/40", "NAME/名称/String/50", "BORN/BORN/Date/"), columns(tables.get(0)));
        // NUMBER with precision 19 and scale 0 becomes Long with no length. Precision 10 with
        // scale 2 becomes Decimal with length 10,2, and CLOB keeps its length 0.
        assertEquals(Set.of("ID/主键/Long/", "AMOUNT/金额/Decimal/10,2", "REMARK/备注/Clob/0"), columns(tables.get(1)));

        File text = new File(folder, "notes.mdb");
        Files.writeString(text.toPath(), "no design");
        form.set("file", new FileSystemResource(text));
        assertFalse(post("/metadata/loadEA", form).path("status").asBoolean());
    }

    /**
     * A missing field reads as an empty string. A set is used because column order is not checked.
     */
    static Set<String> columns(JsonNode table) {
        Set<String> columns = new HashSet<>();
        table.path("propertyVOList").forEach(c -> columns.add(String.join("/", c.path("name").asText(),
                c.path("description").asText(), c.path("type").asText(), c.path("length").asText())));
        return columns;
    }
}
