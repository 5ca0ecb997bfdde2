/*
 * Converts data definitions to and from their layout XML, compares them with live table columns,
 * and sets up Hibernate and JDBC access to a data source. convert2MetaObjectDTO reads the layout
 * XML into a metaObject's property list. parsePropertyList2XmlStr writes that list back to XML,
 * and list2XmlStr first builds the list from table column rows through column2Property and
 * javaType. listTableColumn uses the same column mapping to check a metaObject against a table.
 * getConfiguration and getEntityHbmXml produce a Hibernate configuration and a mapping document
 * for a metaObject's table, and queryMap runs SQL over a new DriverManagerDataSource, with stored
 * passwords passed through CryptUtil.decrypt first.
 */
package com.melnelor.api.data.helper;

import cn.hutool.core.bean.BeanUtil;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.DataSourceDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.dto.MetaObjectPropertyDTO;
import com.melnelor.common.util.CryptUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.ReflectUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.common.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.dom4j.Document;
import org.dom4j.Element;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.MariaDB103Dialect;
import org.hibernate.dialect.MySQL57Dialect;
import org.hibernate.dialect.Oracle12cDialect;
import org.hibernate.dialect.PostgreSQL10Dialect;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * <p> 描述: 元数据转换与物理表操作 </br>
 * 数据定义的布局内容（layoutContent）为XML：根元素下每个属性一个 property 元素，
 * 其子元素为属性的 name、description、javaName、javaType、length、isLog。
 */
public class MetaDataHelper {

	/**
	 * Used by bean2Element for Date values, so they keep millisecond precision in the XML.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * javaType 对应的 Hibernate 类型
	 */
	private static final Map<String, String> HBM_TYPES = Map.ofEntries(Map.entry("String", "string"),
			Map.entry("Int", "integer"), Map.entry("Long", "long"), Map.entry("Short", "short"),
			Map.entry("Byte", "byte"), Map.entry("Double", "double"), Map.entry("Decimal", "big_decimal"),
			Map.entry("Boolean", "boolean"), Map.entry("Date", "timestamp"), Map.entry("Clob", "text"),
			Map.entry("Blob", "blob"));

	/**
	 * <p> 描述：把元对象的属性列表写为布局内容XML</p>
	 */
	public static String parsePropertyList2XmlStr(MetaObjectDTO metaObject) {
		Document document = XmlUtil.createDocument();
		// The root's name attribute holds the define name, but convert2MetaObjectDTO reads only
		// the property children and never this attribute.
		Element root = document.addElement("metaObject").addAttribute("name", metaObject.getDefineName());
		for (MetaObjectPropertyDTO property : metaObject.getPropertyList()) {
			// Each non-null bean property becomes a child element holding its text, so null fields
			// are absent from the XML and stay unset when element2Object reads it back.
			bean2Element(root.addElement("property"), property);
		}
		return document.asXML();
	}

	/**
	 * <p> 描述：数据定义转换为元对象，属性列表读自布局内容</p>
	 */
	public static MetaObjectDTO convert2MetaObjectDTO(DataDefineDTO dataDefine) {
		// Fields are copied from the define by matching names; saveEnable is then set from the
		// define's Integer and is true only for 1, so 0 or null give false.
		MetaObjectDTO metaObject = ParseUtil.parseValue(MetaObjectDTO.class, dataDefine);
		metaObject.setSaveEnable(Integer.valueOf(1).equals(dataDefine.getSaveEnable()));
		// javaName is always the lower-cased define name, e.g. T_USER gives t_user; a null
		// defineName throws here.
		metaObject.setJavaName(dataDefine.getDefineName().toLowerCase());
		// Without layout content no properties are read.
		if (StringUtil.isNotEmpty(dataDefine.getLayoutContent())) {
			// The layout string is parsed as UTF-8 bytes; readDocument closes the stream and
			// rethrows parse errors unchecked.
			Element root = XmlUtil.readDocument(new ByteArrayInputStream(dataDefine.getLayoutContent().getBytes(StandardCharsets.UTF_8))).getRootElement();
			for (Element element : root.elements("property")) {
				MetaObjectPropertyDTO property = XmlUtil.element2Object(element, new MetaObjectPropertyDTO());
				// A property with no javaName element falls back to its lower-cased name, e.g.
				// USER_NAME gives user_name; a property with no name element throws here.
				if (property.getJavaName() == null) {
					property.setJavaName(property.getName().toLowerCase());
				}
				metaObject.getPropertyList().add(property);
			}
		}
		return metaObject;
	}

	/**
	 * Converts each define in order through convert2MetaObjectDTO; a null list throws.
	 */
	public static List<MetaObjectDTO> convert2MetaObjectDTOList(List<DataDefineDTO> dataDefines) {
		return dataDefines.stream().map(MetaDataHelper::convert2MetaObjectDTO).collect(Collectors.toList());
	}

	/**
	 * <p> 描述：由表的列（COLUMN_NAME、COMMENTS、DATA_TYPE、DATA_LENGTH、DATA_PRECISION、DATA_SCALE）生成布局内容XML</p>
	 */
	public static String list2XmlStr(List<Map<String, Object>> columns, String table) {
		// The table name becomes the root's name attribute, and columns keep the order they are
		// given in.
		MetaObjectDTO metaObject = new MetaObjectDTO();
		metaObject.setDefineName(table);
		for (Map<String, Object> column : columns) {
			metaObject.getPropertyList().add(column2Property(column));
		}
		return parsePropertyList2XmlStr(metaObject);
	}

	/**
	 * <p> 描述：逐列比较元对象属性与表的列</p>
	 * @return 每列一行：name、description、元数据的javaType与length、表的columnType与columnLength、比较结果result
	 */
	public static List<Map<String, Object>> listTableColumn(List<MetaObjectPropertyDTO> properties, List<Map<String, Object>> columns) {
		// Columns are keyed by upper-cased name, so matching ignores case, e.g. property id
		// matches column ID. LinkedHashMap keeps column order for the leftover rows, and a later
		// duplicate name replaces an earlier one.
		Map<String, MetaObjectPropertyDTO> tableColumns = new LinkedHashMap<>();
		for (Map<String, Object> column : columns) {
			MetaObjectPropertyDTO property = column2Property(column);
			tableColumns.put(property.getName().toUpperCase(), property);
		}
		List<Map<String, Object>> result = new ArrayList<>();
		for (MetaObjectPropertyDTO property : properties) {
			// remove is used instead of get, so whatever stays in the map after the loop is
			// exactly the columns that no property matched.
			MetaObjectPropertyDTO column = tableColumns.remove(property.getName().toUpperCase());
			String message = "一致";
			// Checks run in order and the first mismatch wins: missing column, then javaType, then
			// length.
			if (column == null) {
				message = "表中不存在该字段";
			} else if (!Objects.equals(property.getJavaType(), column.getJavaType())) {
				message = "类型不一致";
			} else if (StringUtil.isNotEmpty(property.getLength()) && StringUtil.isNotEmpty(column.getLength())
					&& !property.getLength().replace(" ", "").equals(column.getLength())) {
				// Reached only when both lengths are non-empty and still differ after spaces are
				// removed from the metadata length, so '10, 2' matches a column's '10,2'.
				message = "长度不一致";
			}
			result.add(checkRow(property, column, message));
		}
		for (MetaObjectPropertyDTO column : tableColumns.values()) {
			// Columns left over exist only in the table and are reported with null metadata type
			// and length.
			result.add(checkRow(null, column, "元数据中不存在该字段"));
		}
		return result;
	}

	private static Map<String, Object> checkRow(MetaObjectPropertyDTO property, MetaObjectPropertyDTO column, String message) {
		// Name and description come from the metadata property when there is one, otherwise from
		// the column; callers must pass at least one non-null.
		MetaObjectPropertyDTO named = property == null ? column : property;
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("name", named.getName());
		row.put("description", named.getDescription());
		row.put("javaType", property == null ? null : property.getJavaType());
		row.put("length", property == null ? null : property.getLength());
		row.put("columnType", column == null ? null : column.getJavaType());
		row.put("columnLength", column == null ? null : column.getLength());
		row.put("result", message);
		return row;
	}

	/**
	 * Builds a property from one column row using the upper-case keys shown. Precision and scale
	 * drive both the type and a Decimal length, e.g. NUMERIC with precision 10 and scale 2 gives
	 * javaType Decimal and length '10,2'.
	 */
	private static MetaObjectPropertyDTO column2Property(Map<String, Object> column) {
		Integer precision = toInteger(column.get("DATA_PRECISION"));
		Integer scale = toInteger(column.get("DATA_SCALE"));
		// A missing DATA_TYPE becomes an empty string, which javaType maps to String.
		String javaType = javaType(Objects.toString(column.get("DATA_TYPE"), "").toUpperCase(), precision, scale);
		MetaObjectPropertyDTO property = new MetaObjectPropertyDTO();
		// With no default given, a missing COLUMN_NAME becomes the text 'null'.
		property.setName(Objects.toString(column.get("COLUMN_NAME")));
		property.setDescription(Objects.toString(column.get("COMMENTS"), null));
		property.setJavaType(javaType);
		// Only String and Decimal get a length; every other type gets an empty one, which
		// listTableColumn and mapColumn treat as no length.
		if ("String".equals(javaType)) {
			property.setLength(Objects.toString(column.get("DATA_LENGTH"), ""));
		} else if ("Decimal".equals(javaType)) {
			property.setLength(precision + "," + scale);
		} else {
			property.setLength("");
		}
		return property;
	}

	private static Integer toInteger(Object value) {
		// Parses the value's text, so any numeric type whose text is a plain integer works; other
		// text throws NumberFormatException.
		return value == null ? null : Integer.valueOf(value.toString());
	}

	/**
	 * <p> 描述：数据库列类型对应的javaType（与EA导入的类型名一致）</p>
	 */
	private static String javaType(String type, Integer precision, Integer scale) {
		// Each pattern must match the whole upper-cased type, so VARCHAR2 and NVARCHAR give
		// String, TINYTEXT gives Clob, and TIMESTAMP.* also takes forms such as 'TIMESTAMP(6) WITH
		// TIME ZONE'.
		if (type.matches("N?VARCHAR2?|N?CHAR|BPCHAR|CHARACTER( VARYING)?")) {
			return "String";
		} else if (type.matches("(TINY|MEDIUM|LONG)?TEXT|N?CLOB")) {
			return "Clob";
		} else if (type.matches("(TINY|MEDIUM|LONG)?BLOB|BYTEA|OID|(VAR)?BINARY")) {
			return "Blob";
		} else if (type.matches("DATE|DATETIME|TIME|TIMESTAMP.*")) {
			return "Date";
		} else if (type.matches("BIT|BOOL(EAN)?")) {
			return "Boolean";
		} else if (type.matches("DOUBLE|FLOAT[48]?|REAL|BINARY_DOUBLE")) {
			return "Double";
		} else if (type.matches("DECIMAL|NUMERIC")) {
			return "Decimal";
		} else if (type.matches("BIGINT|INT8")) {
			return "Long";
		} else if (type.matches("SMALLINT|INT2")) {
			return "Short";
		} else if (type.equals("TINYINT")) {
			return "Byte";
		} else if (type.matches("INT(EGER)?|INT4|MEDIUMINT")) {
			return "Int";
		} else if (type.equals("NUMBER")) {
			// NUMBER is resolved by precision and scale, with null read as 0: precision 1 gives
			// Boolean, then any non-zero scale gives Decimal, then 19 gives Long, 5 Short, 3 Byte
			// and anything else Int, e.g. NUMBER(10,2) is Decimal and NUMBER(19) is Long.
			int p = precision == null ? 0 : precision;
			int s = scale == null ? 0 : scale;
			return p == 1 ? "Boolean" : s != 0 ? "Decimal" : p == 19 ? "Long" : p == 5 ? "Short" : p == 3 ? "Byte" : "Int";
		}
		// Types that no branch recognises fall back to String.
		return "String";
	}

	/**
	 * <p> 描述：Hibernate方言类，数据存储库配置的方言可加载时用它，否则按驱动与连接地址判断</p>
	 */
	public static String getDialectClass(String dialect, String driver, String url) {
		// A configured dialect that loads as a class is used as is; empty or unloadable names go
		// on to detection.
		if (ReflectUtil.isValidClass(dialect)) {
			return dialect;
		}
		// Driver and URL are joined and lower-cased, and mariadb is tested before mysql, so any
		// input that mentions mariadb gets the MariaDB dialect even if it also mentions mysql.
		String target = (driver + url).toLowerCase();
		if (target.contains("mariadb")) {
			return MariaDB103Dialect.class.getName();
		} else if (target.contains("mysql")) {
			return MySQL57Dialect.class.getName();
		} else if (target.contains("postgresql")) {
			return PostgreSQL10Dialect.class.getName();
		} else if (target.contains("oracle")) {
			return Oracle12cDialect.class.getName();
		}
		// With no match the configured value comes back unchanged, even when it could not be
		// loaded.
		return dialect;
	}

	/**
	 * <p> 描述：连接到数据源的Hibernate配置（自动更新表结构）</p>
	 */
	public static Configuration getConfiguration(DataRepositoryDTO repository, DataSourceDTO dataSource) {
		// A new configuration is built on each call and holds connection settings only; no
		// mappings are added here.
		Configuration cfg = new Configuration();
		cfg.setProperty(AvailableSettings.DIALECT, getDialectClass(repository.getDialect(), dataSource.getDriver(), dataSource.getUrl()));
		cfg.setProperty(AvailableSettings.DRIVER, dataSource.getDriver());
		cfg.setProperty(AvailableSettings.URL, dataSource.getUrl());
		cfg.setProperty(AvailableSettings.USER, dataSource.getUsername());
		// The stored password is Base64 ciphertext and is decrypted here before it reaches
		// Hibernate.
		cfg.setProperty(AvailableSettings.PASS, CryptUtil.decrypt(dataSource.getPassword()));
		// With 'update', Hibernate creates or alters tables to fit the mappings when the session
		// factory is built.
		cfg.setProperty(AvailableSettings.HBM2DDL_AUTO, "update");
		return cfg;
	}

	/**
	 * <p> 描述：元对象映射为表的hbm.xml，ID为主键</p>
	 */
	public static String getEntityHbmXml(MetaObjectDTO metaObject, String dialectClass) {
		Document document = XmlUtil.createDocument();
		// Declares the Hibernate mapping 3.0 DTD that hbm.xml documents are identified by.
		document.addDocType("hibernate-mapping", "-//Hibernate/Hibernate Mapping DTD 3.0//EN", "http://www.hibernate.org/dtd/hibernate-mapping-3.0.dtd");
		// The entity name and the table name are both the define name.
		Element entity = document.addElement("hibernate-mapping").addElement("class")
				.addAttribute("entity-name", metaObject.getDefineName()).addAttribute("table", metaObject.getDefineName());
		// The id is the first property whose name is ID in any case; if there is none, a String ID
		// of length 40 is made here and never added to the property list.
		MetaObjectPropertyDTO id = metaObject.getPropertyList().stream().filter(p -> "ID".equalsIgnoreCase(p.getName())).findFirst().orElseGet(() -> {
			MetaObjectPropertyDTO property = new MetaObjectPropertyDTO();
			property.setName("ID");
			property.setJavaType("String");
			property.setLength("40");
			return property;
		});
		// An idType of sequence in any case gets Hibernate's native generator; anything else, null
		// included, gets uuid, whose 32-character values fit the default length 40.
		mapColumn(entity.addElement("id"), id).addElement("generator")
				.addAttribute("class", "sequence".equalsIgnoreCase(metaObject.getIdType()) ? "native" : "uuid");
		for (MetaObjectPropertyDTO property : metaObject.getPropertyList()) {
			// The comparison is by identity and skips only the object used as the id, so a second
			// property also named ID is still mapped as a plain property.
			if (property != id) {
				mapColumn(entity.addElement("property"), property);
			}
		}
		return document.asXML();
	}

	private static Element mapColumn(Element element, MetaObjectPropertyDTO property) {
		// Unknown or null javaTypes map to Hibernate string, and the column name is always the
		// property name.
		element.addAttribute("name", property.getName()).addAttribute("type", HBM_TYPES.getOrDefault(property.getJavaType(), "string"));
		Element column = element.addElement("column").addAttribute("name", property.getName());
		if (StringUtil.isNotEmpty(property.getLength())) {
			// The length text is split on commas. For Decimal the parts are precision and scale,
			// with scale 0 if absent, e.g. '12, 4' gives precision 12 and scale 4, and '8' gives
			// precision 8 and scale 0. String uses the first part as its length, and other types
			// ignore it.
			String[] length = property.getLength().split(",");
			if ("Decimal".equals(property.getJavaType())) {
				column.addAttribute("precision", length[0].trim()).addAttribute("scale", length.length > 1 ? length[1].trim() : "0");
			} else if ("String".equals(property.getJavaType())) {
				column.addAttribute("length", length[0].trim());
			}
		}
		return element;
	}

	public static SessionFactory buildSessionFactory(Configuration cfg) {
		// With hbm2ddl update from getConfiguration, tables are created or altered at this call.
		return cfg.buildSessionFactory();
	}

	/**
	 * <p> 描述：在数据源上执行带命名参数（:name）的SQL，每行一个Map</p>
	 */
	public static List<Map<String, Object>> queryMap(DataRepositoryDTO repository, DataSourceDTO dataSource, String sql, Map<String, Object> args) {
		// A new non-pooled DriverManagerDataSource is made per call, and it opens a new connection
		// for each JDBC operation.
		DriverManagerDataSource ds = new DriverManagerDataSource(dataSource.getUrl(), dataSource.getUsername(), CryptUtil.decrypt(dataSource.getPassword()));
		// Without a driver class name, DriverManager picks the driver from the URL.
		if (StringUtil.isNotEmpty(dataSource.getDriver())) {
			ds.setDriverClassName(dataSource.getDriver());
		}
		// Null args become an empty map, so SQL without :name placeholders still runs; each row
		// maps column labels to values.
		return new NamedParameterJdbcTemplate(ds).queryForList(sql, args == null ? Collections.emptyMap() : args);
	}

	/**
	 * <p> 描述：数据定义写为 metaDatas/metaData 元素，每个属性一个子元素</p>
	 */
	public static Element dataDefines2Elements(Element root, List<DataDefineDTO> dataDefines) {
		// Adds one metaDatas container and returns the root passed in, not the container.
		Element metaDatas = root.addElement("metaDatas");
		for (DataDefineDTO dataDefine : dataDefines) {
			bean2Element(metaDatas.addElement("metaData"), dataDefine);
		}
		return root;
	}

	private static void bean2Element(Element element, Object bean) {
		// Each non-null bean property becomes a child element named after it; Dates are formatted
		// with DATE_PATTERN and every other value is written with toString.
		BeanUtil.beanToMap(bean).forEach((name, value) -> {
			if (value != null) {
				element.addElement(name).setText(value instanceof Date ? new SimpleDateFormat(DATE_PATTERN).format(value) : value.toString());
			}
		});
	}
}
