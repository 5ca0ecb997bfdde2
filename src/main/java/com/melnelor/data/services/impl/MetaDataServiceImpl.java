/*
 * Keeps metadata object definitions (DataDefine records) in the JPA store and links them to data
 * models and physical databases. Definitions are searched, saved and deleted through Querydsl
 * queries on the injected EntityManager, and deletion is refused while data models still reference
 * them. A definition can be pushed into every data object that uses it by comparing property
 * names, or turned into a physical table through generated Hibernate mapping XML and
 * dialect-specific comment statements. Table and column catalogs are read from a repository's own
 * database to create or check definitions. Definitions can also be exported to and imported from
 * .bml files, and table designs can be read from an uploaded .mdb file over UCanAccess JDBC.
 */
package com.melnelor.data.services.impl;

import cn.hutool.core.bean.BeanUtil;

import com.melnelor.api.data.dto.DataDefineDTO;
import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.api.data.dto.DataSourceDTO;
import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.dto.MetaObjectPropertyDTO;
import com.melnelor.api.data.dto.MetaRepositoryDTO;
import com.melnelor.api.data.helper.MetaDataHelper;
import com.melnelor.api.data.service.DistRepositoryConfig;
import com.melnelor.api.data.service.DistRepositoryService;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.DateUtil;
import com.melnelor.common.util.FileUtil;
import com.melnelor.common.util.IoUtil;
import com.melnelor.common.util.LogUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.PathUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.common.util.XmlUtil;
import com.melnelor.data.DataDefine;
import com.melnelor.data.DataObject;
import com.melnelor.data.DataObjectDetail;
import com.melnelor.data.DataRepository;
import com.melnelor.data.DataSource;
import com.melnelor.data.entities.DataDefineEntity;
import com.melnelor.data.entities.DataObjectDetailEntity;
import com.melnelor.data.entities.QDataDefineEntity;
import com.melnelor.data.entities.QDataModelEntity;
import com.melnelor.data.entities.QDataObjectEntity;
import com.melnelor.data.helper.DataDefineHelper;
import com.melnelor.data.services.DataDefineService;
import com.melnelor.data.services.DataModelService;
import com.melnelor.data.services.DataSourceService;
import com.melnelor.data.services.MetaDataService;
import com.querydsl.core.types.Predicate;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;

import org.dom4j.Document;
import org.dom4j.Element;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.MySQL5Dialect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 元对象维护实现类
 */
@Component("metaDataService")
public class MetaDataServiceImpl implements MetaDataService {

    @Autowired
    EntityManager em;

    /**
     * Querydsl metamodel roots shared by all queries in this class; they are stateless path
     * objects, so sharing them between threads is fine.
     */
    QDataDefineEntity QDataDefine = QDataDefineEntity.dataDefineEntity;
    QDataObjectEntity QDataObject = QDataObjectEntity.dataObjectEntity;
    QDataModelEntity QDataModel = QDataModelEntity.dataModelEntity;

    @Autowired
    private DataSourceService dataSourceService;

    @Autowired
    private DataModelService dataModelService;

    @Autowired
    DataDefineService dataDefineService;

    @Autowired
    DistRepositoryService repositoryService;

    /**
     * 列表查询元对象定义
     *
     * @param filter 过滤内容
     * @return 元对象定义列表
     * @see DataDefineDTO
     */
    @Transactional
    public List<DataDefineDTO> searchDataDefine(String filter, String repositoryName) {
        // Base condition used when no filter is given: only definitions of the named repository.
        Predicate predicate = QDataDefine.repository.eq(repositoryName);
        if (StringUtil.isNotEmpty(filter)) {
            // The repository condition is built again here because the predicate is replaced, not
            // extended. A definition matches when the filter occurs in its name or description, or
            // its upper-cased form occurs in the name. For example, filter "user" matches
            // defineName "T_USER" through the third branch, since indexOf("USER") is 2, which is
            // greater than -1.
            predicate = QDataDefine.repository.eq(repositoryName).and(QDataDefine.defineName.indexOf(filter).gt(-1)
                    .or(QDataDefine.description.indexOf(filter).gt(-1))
                    .or(QDataDefine.defineName.indexOf(filter.toUpperCase()).gt(-1)));
        }

        // Each matching entity row is mapped onto a DataDefineDTO by JpaQuery.
        return JpaQuery.select(em, QDataDefine).from(QDataDefine).where(predicate).toList(DataDefineDTO.class);
    }

    @Override
    public DataDefineDTO getDataDefineById(String id) {
        // Loads through the definition service, then copies matching bean properties into a new
        // DTO.
        DataDefine dataDefine = dataDefineService.getDataDefineById(id);
        return BeanUtil.copyProperties(dataDefine, DataDefineDTO.class);
    }

    /**
     * 列表查询元对象信息
     *
     * @param filter 过滤内容
     * @return 元对象详情列表
     * @see MetaObjectDTO
     * @see MetaObjectPropertyDTO
     */
    @Override
    public List<MetaObjectDTO> searchMetaObject(String filter, String repositoryName) {
        // Reuses the repository-and-filter search, then turns each definition's stored layout into
        // a MetaObjectDTO with its property list.
        List<DataDefineDTO> list = searchDataDefine(filter, repositoryName);
        return MetaDataHelper.convert2MetaObjectDTOList(list);
    }

    /**
     * 保存元对象信息
     *
     * @param metaObjectDTO 元对象数据
     * @return 保存成功返回"success"
     */
    @Override
    @Transactional
    public String saveMetaObject(MetaObjectDTO metaObjectDTO) {
        // 当元对象为新建态时，需要判断是否已经存在相同的元对象；否则为修改态，不需要判断是否存在
        if (StringUtil.isEmpty(metaObjectDTO.getId())) {
            // A new object (no id) is rejected when its repository already holds a definition with
            // the same name. The lookup ignores case when a repository is given, so "User" clashes
            // with "USER".
            DataDefine df = getDataDefineByName(metaObjectDTO.getRepository(), metaObjectDTO.getDefineName());
            if (df != null) {
                return "已存在该对象定义！";
            }
        }

        // The modify time is set on the DTO before conversion so the converted entity carries it.
        // isChange and the repository cache compare against this time.
        metaObjectDTO.setModifyDate(DateUtil.getSysTime());
        DataDefine dataDefine = DataDefineHelper.convert2DataDefine(metaObjectDTO);
        // 合并数据定义
        em.merge(dataDefine);
        // The literal "success" is the success signal that saveMetaObjects checks; any other
        // string is an error message.
        return "success";
    }

    /**
     * 获取元对象定义
     *
     * @param dataModelId 属性集编码
     * @return 数据集关联的数据集的属性列表
     */
    @Override
    public List<DataDefine> listDataDefine(String dataModelId) {
        // With a model id, this is an anti-join: each definition is left-joined to that model's
        // data objects whose metaDataObject equals defineName (ignoring case). Rows where the join
        // found nothing (id null) are the definitions not yet used in the model.
        if (StringUtil.isNotEmpty(dataModelId)) {
            // 获取当前应用中不存在的数据定义
            return JpaQuery.create(em, QDataDefine).leftJoin(QDataObject).on(QDataDefine.defineName.equalsIgnoreCase(QDataObject.metaDataObject), QDataObject.dataModelId.eq(dataModelId)).where(QDataObject.id.isNull()).createQuery().getResultList();
        } else { // 如果属性集编码为空
            // A null or empty model id returns every definition in every repository.
            return JpaQuery.create(em, QDataDefine).createQuery().getResultList();
        }
    }

    /**
     * 根据元对象名称获取元对象信息
     *
     * @param defineName 元对象名称
     * @return 元对象信息
     */
    private DataDefine getDataDefineByName(String repositoryName, String defineName) {
        List<DataDefine> list = null;
        // Without a repository the name must match exactly, including case, across all
        // repositories. With a repository, both name and repository are compared ignoring case.
        if (StringUtil.isEmpty(repositoryName)) {
            list = JpaQuery.create(em, QDataDefine).where(QDataDefine.defineName.eq(defineName)).createQuery().getResultList();
        } else {
            list = JpaQuery.create(em, QDataDefine).where(QDataDefine.defineName.equalsIgnoreCase(defineName), QDataDefine.repository.equalsIgnoreCase(repositoryName)).createQuery().getResultList();
        }
        if (list == null || list.size() == 0) {
            return null;
        }
        // When several rows match, the first one returned by the query is used. No ordering is
        // applied.
        return list.get(0);
    }

    /**
     * 删除元对象信息
     *
     * @param ids 元对象id
     * @return 删除成功返回"success"， 否则返回相关引用信息
     */
    @Override
    @Transactional
    public String removeDataDefine(String... ids) {
        // 检查该元对象是否已经使用，进行引用检查
        String checkResult = checkDataDefineUsed(ids);
        // A non-empty result is the list of referencing model names. In that case nothing is
        // deleted and the list is returned to the caller instead of "success".
        if (StringUtil.isNotEmpty(checkResult)) {
            return checkResult;
        }
        // 删除元对象
        JpaQuery.delete(em, QDataDefine).where(QDataDefine.id.in(ids)).execute();

        // Reached only when none of the ids is referenced; the bulk delete above ran inside this
        // method's transaction.
        return "success";
    }

    /**
     * 检查元对象是否被使用
     *
     * @param idArr 需要检查的元对象
     * @return 返回检查结果
     */
    public String checkDataDefineUsed(String[] idArr) {
        // Collects the names of data models that reference any of the given definitions; an empty
        // string means none do.
        StringBuffer result = new StringBuffer("");
        // Follows the path definition → data object (same repository, names equal ignoring case) →
        // data model. Because these are inner joins, a model appears once for each referencing
        // data object, so the same name can be listed more than once.
        QueryResult queryResult = JpaQuery.select(em, QDataModel.modelName).from(QDataDefine).
                innerJoin(QDataObject).on(QDataDefine.defineName.equalsIgnoreCase(QDataObject.metaDataObject), QDataDefine.repository.eq(QDataObject.repository)).
                innerJoin(QDataModel).on(QDataObject.dataModelId.eq(QDataModel.id)).
                where(QDataDefine.id.in(idArr)).toQueryResult();
        if (queryResult != null && queryResult.getTotal() > 0) {
            List<String> list = queryResult.getRows();
            for (String modelName : list) {
                // Each name is followed by ";", for example "orderModel;userModel;".
                result.append(modelName + ";");
            }
        }
        return result.toString();
    }

    /**
     * 根据元对象id 更新元对象到数据集
     *
     * @param dataDefineId 元对象id
     */
    @Override
    @Transactional
    public void update2DataModel(String dataDefineId) {
        // Id-based overload: loads the DTO, then runs the same synchronisation as the DTO
        // overload.
        DataDefineDTO dataDefine = getDataDefineById(dataDefineId);
        update2DataModel(dataDefine);
    }

    /**
     * 根据元对象名称 更新元对象到数据集
     *
     * @param defineName 元对象名称
     */
    @Override
    @Transactional
    public String update2DataModel(String defineName, String repository) {
        DataDefine dataDefine = getDataDefineByName(repository, defineName);
        if (dataDefine == null) {
            // Returned instead of throwing when no definition exists for the name, for example
            // "[T_USER]对应元数据不存在；".
            return String.format("[%s]对应元数据不存在；", defineName);
        }

        // The entity is converted to a DTO so the shared DTO overload can parse its layout into
        // properties.
        update2DataModel(ParseUtil.parseValue(DataDefineDTO.class, dataDefine));

        return "success";
    }

    public void update2DataModel(DataDefineDTO dataDefine) {
        // Synchronises each data object built from this definition with the definition's current
        // property list. Only additions and removals are applied, and names are matched ignoring
        // case.
        MetaObjectDTO metaObjectDTO = MetaDataHelper.convert2MetaObjectDTO(dataDefine);

        // 获取所有存在引用关系的数据对象
        List<DataObject> doList = dataModelService.listDataObject(dataDefine.getRepository(), dataDefine.getDefineName());
        // 元对象属性列表
        List<MetaObjectPropertyDTO> mopList = metaObjectDTO.getPropertyList();
        // 元对象属性映射（按大写属性名）
        Map<String, MetaObjectPropertyDTO> newFiledMap = new HashMap<String, MetaObjectPropertyDTO>();

        for (MetaObjectPropertyDTO metaObjectProperty : mopList) {
            // Keys are upper-cased property names. If two properties differ only in case, the
            // later one replaces the earlier.
            newFiledMap.put(metaObjectProperty.getName().toUpperCase(), metaObjectProperty);
        }
        // keySet is a live view of the map. It is only read below and never changed, so the map
        // stays intact.
        Set<String> newSet = newFiledMap.keySet();
        for (DataObject dataObject : doList) {
            // Each referencing data object has its existing field details compared separately
            // against the definition.
            List<DataObjectDetail> dodList = dataModelService.listDataObjectDetail(dataObject.getId());
            Map<String, DataObjectDetail> oldFiledMap = new HashMap<String, DataObjectDetail>();
            for (DataObjectDetail dataObjectDetail : dodList) {
                // Existing details are keyed the same way (upper-cased item name), so "name" and
                // "NAME" count as the same field.
                oldFiledMap.put(dataObjectDetail.getMetadataobjectitem().toUpperCase(), dataObjectDetail);
            }
            Set<String> oldSet = oldFiledMap.keySet();

            // New minus old gives the fields to add. For example, with new {ID, NAME, AGE} and old
            // {ID, NAME, SEX}, AGE is added here.
            Set<String> result = new HashSet<String>();
            result.addAll(newSet);
            result.removeAll(oldSet);
            for (String filed : result) {
                addMetaObjectProperty(dataObject.getId(), newFiledMap.get(filed));
            }

            // The same set is reused for old minus new. In that example SEX is removed. Fields
            // present in both sets, such as ID and NAME, are left unchanged.
            result.clear();
            result.addAll(oldSet);
            result.removeAll(newSet);
            for (String filed : result) {
                em.remove(oldFiledMap.get(filed));
            }
        }
    }

    /********************************************************************************
     * 创建物理表
     ******************************************************************************/

    private void addMetaObjectProperty(String dataObjectId, MetaObjectPropertyDTO metaObjectProperty) {
        // Builds a new field-detail row for one data object from one definition property; having
        // no id, it is inserted by the merge below.
        DataObjectDetail bdod = new DataObjectDetailEntity();

        // The log flag is stored as 1 or 0.
        bdod.setIslog(metaObjectProperty.getIsLog() ? 1 : 0);
        bdod.setMetadataobjectitem(metaObjectProperty.getName());
        bdod.setDataObjectId(dataObjectId);
        bdod.setFielddatatype(metaObjectProperty.getJavaType());
        bdod.setLength(metaObjectProperty.getLength());
        // The display name is the description, or the raw property name when the description is
        // blank.
        if (StringUtil.isEmpty(metaObjectProperty.getDescription())) {
            bdod.setObjdetailname(metaObjectProperty.getName());
        } else {
            bdod.setObjdetailname(metaObjectProperty.getDescription());
        }

        em.merge(bdod);

    }

    /**
     * 根据数据定义id创建物理表
     *
     * @param dataDefineIds 数据定义主键
     */
    @Override
    public void createDatabaseObject(String... dataDefineIds) {
        // Caches the dialect class per repository for this call only, so several definitions in
        // one repository need a single lookup.
        Map<String, String> dialectMap = new HashMap<>();
        for (String dataDefineId : dataDefineIds) {
            DataDefineDTO dataDefine = getDataDefineById(dataDefineId);
            MetaObjectDTO metaObjectDTO = MetaDataHelper.convert2MetaObjectDTO(dataDefine);
            // 获取数据库方言类型
            String dialectClass = getDialectClassByRepository(metaObjectDTO.getRepository(), dialectMap);
            // Each definition gets its own mapping, SessionFactory and comment statements.
            createDatabaseObject(metaObjectDTO, dialectClass);
        }
    }

    private void createDatabaseObject(MetaObjectDTO metaObjectDTO, String dialectClass) {
        // Produces the Hibernate hbm mapping XML for the object using the resolved dialect.
        String xml = MetaDataHelper.getEntityHbmXml(metaObjectDTO, dialectClass);
        // Registers that mapping on a configuration built for the repository's data source and
        // builds a SessionFactory from it.
        SessionFactory sf = createTable(metaObjectDTO.getRepository(), Arrays.asList(xml));
        Session session = sf.openSession();
        // Table and column comments are written in one transaction on the target database, so they
        // are committed together.
        Transaction tx = session.beginTransaction();
        try {
            createTableComment(metaObjectDTO, session);
            createColumnComment(metaObjectDTO, session);
            tx.commit();
        } catch (Exception ex) {
            // Any failure while writing comments is logged, and the transaction is not committed.
            LogUtil.error(this, ex);
        }finally {
            // The factory is created per call, so both session and factory are closed here to
            // release the target database connections.
            session.close();
            sf.close();
        }
    }

    private String getDialectClassByRepository(String repository, Map<String, String> dialectMap) {
        String dialectClass = null;
        // Hits on the per-call cache skip the repository and data source lookups.
        if (dialectMap.containsKey(repository)) {
            dialectClass = dialectMap.get(repository);
        } else {
            DataRepositoryDTO dataRepository = dataSourceService.getDataRepositoryByName(repository);
            DataSource dataSource = dataSourceService.getDataSourceById(dataRepository.getDataSourceId());
            // 获取数据库方言类型
            dialectClass = getDialectClass(dataRepository, dataSource);

            // Stores the resolved dialect under the exact repository name given, so names that
            // differ only in case are resolved separately.
            dialectMap.put(repository, dialectClass);
        }
        return dialectClass;
    }

    /**
     * 创建数据库表
     *
     * @param repositoryName 数据仓库名称
     * @param tableDefines   数据库表结构XML
     */
    private SessionFactory createTable(String repositoryName, List<String> tableDefines) {
        // Nothing to register: returns null without touching the repository.
        if (tableDefines == null || tableDefines.size() == 0) return null;
        DataRepositoryDTO dataRepository = dataSourceService.getDataRepositoryByName(repositoryName);
        DataSource dataSource = dataSourceService.getDataSourceById(dataRepository.getDataSourceId());

        // The configuration points at the repository's data source, which is converted to a DTO
        // for the helper.
        Configuration cfg = MetaDataHelper.getConfiguration(dataRepository, ParseUtil.parseValue(DataSourceDTO.class, dataSource));

        for (String tableDefine : tableDefines) {
            // Null or empty mapping strings are skipped rather than added.
            if (tableDefine == null || tableDefine.length() <= 0) continue;
            try {
                // Hibernate reads each mapping from a UTF-8 byte stream.
                cfg.addInputStream(new ByteArrayInputStream(tableDefine.getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must provide, so this branch is not
                // expected to run.
                LogUtil.error(e);
                e.printStackTrace();
            }
        }
        return MetaDataHelper.buildSessionFactory(cfg);
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSqlLiteral(String value) {
        // Doubles single quotes so a description can sit inside a quoted SQL literal: O'Brien
        // becomes O''Brien. A null input stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 判断是否为不加引号即可使用的SQL标识符（字母、数字、_、$、#）
     */
    private static boolean isSqlIdentifier(String name) {
        // Guards every name that is placed unquoted into DDL: null and empty names are rejected.
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Character.isLetterOrDigit accepts any Unicode letter or digit, so "T_USER" and "表1"
            // pass, while "t-user" and "a b" fail.
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建数据库表注释
     */
    private void createTableComment(MetaObjectDTO metaObjectDTO, Session session) {
        String repositoryName = metaObjectDTO.getRepository();
        DataRepositoryDTO dataRepository = dataSourceService.getDataRepositoryByName(repositoryName);
        DataSource dataSource = dataSourceService.getDataSourceById(dataRepository.getDataSourceId());

        // If the table name is not a plain identifier, no comment statement is built.
        if (!isSqlIdentifier(metaObjectDTO.getDefineName())) {
            return;
        }

        // Stays empty if the dialect class cannot be loaded.
        String sql = "";
        try {
            // 获取数据库方言类型
            Class<?> dialect = Class.forName(dataRepository.getDialect());
            // The repository's dialect class is loaded by name. MySQL5Dialect or any subclass gets
            // the ALTER TABLE … COMMENT form; any other dialect gets the COMMENT ON TABLE
            // schema.table IS form.
            if (MySQL5Dialect.class.isAssignableFrom(dialect)) {
                sql = String.format("alter table   %s comment '%s' ", metaObjectDTO.getDefineName(), escapeSqlLiteral(metaObjectDTO.getDescription()));
            } else {
                // Only the COMMENT ON form uses the schema, so only that branch requires the
                // schema to be an identifier.
                if (!isSqlIdentifier(dataSource.getSchema())) {
                    return;
                }
                sql = String.format("comment on table %s.%s is '%s'", dataSource.getSchema(), metaObjectDTO.getDefineName(), escapeSqlLiteral(metaObjectDTO.getDescription()));
            }
        } catch (Exception e) {
            // Exceptions from loading the dialect are only printed, and sql keeps its previous
            // value.
            e.printStackTrace();
        }

        // The statement runs on the session from createDatabaseObject. Execution errors are
        // printed and swallowed, so column comments are still attempted.
        Query query = session.createSQLQuery(sql);
        try {
            query.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建数据库表列注释
     */
    private void createColumnComment(MetaObjectDTO metaObjectDTO, Session session) {
        String repositoryName = metaObjectDTO.getRepository();
        DataRepositoryDTO dataRepository = dataSourceService.getDataRepositoryByName(repositoryName);
        DataSource dataSource = dataSourceService.getDataSourceById(dataRepository.getDataSourceId());

        // Property list of the object. Each entry becomes one comment statement unless it is
        // skipped below.
        List<MetaObjectPropertyDTO> propertyList = metaObjectDTO.getPropertyList();
        String sqlFmat = "";
        // Stays null except for MySQL. A null value means no current column definition is looked
        // up.
        String columnTypeSql = null;

        try {
            // 获取数据库方言类型
            Class<?> dialect = Class.forName(dataRepository.getDialect());
            // In the MySQL format, positional indexes pick arguments from the call below: %2$s
            // table, %3$s column, %5$s current column definition, %4$s comment. The schema
            // (argument 1) is not used.
            if (MySQL5Dialect.class.isAssignableFrom(dialect)) {
                // MySQL只能在修改列时设置注释，修改时保留列原有的定义
                sqlFmat = "alter table %2$s modify column %3$s %5$s comment '%4$s'";
                // Rebuilds the column's existing definition from INFORMATION_SCHEMA.COLUMNS so
                // that MODIFY COLUMN keeps type, character set and collation, NOT NULL, default
                // and EXTRA. For example, a nullable varchar(50) utf8mb4 column with no default
                // yields "varchar(50) character set utf8mb4 collate utf8mb4_bin " plus its EXTRA
                // text.
                columnTypeSql = "select concat(COLUMN_TYPE, if(CHARACTER_SET_NAME is null, '', concat(' character set ', CHARACTER_SET_NAME, ' collate ', COLLATION_NAME)), "
                        + "if(IS_NULLABLE = 'NO', ' not null', ''), if(COLUMN_DEFAULT is null, '', concat(' default ', COLUMN_DEFAULT)), ' ', EXTRA) "
                        + "from INFORMATION_SCHEMA.COLUMNS where TABLE_SCHEMA = database() and TABLE_NAME = :tableName and COLUMN_NAME = :columnName";
            } else {
                // Non-MySQL form schema.table.column. The fifth argument passed below is ignored
                // by this format.
                sqlFmat = "comment on column %s.%s.%s is '%s'";
            }

        } catch (Exception e) {
            // If the dialect cannot be loaded, sqlFmat stays empty and every formatted statement
            // is empty.
            e.printStackTrace();
        }

        // Both schema and table name must be identifiers for either dialect before any column
        // statement is built.
        if (!isSqlIdentifier(dataSource.getSchema()) || !isSqlIdentifier(metaObjectDTO.getDefineName())) {
            return;
        }

        String sqlStr = "";
        for (MetaObjectPropertyDTO property : propertyList) {
            // 跳过主键列
            if ("ID".equals(property.getName().toUpperCase())) {
                continue;
            }
            // Columns whose names are not plain identifiers get no comment.
            if (!isSqlIdentifier(property.getName())) {
                continue;
            }

            // MySQL only: reads the current definition for this column with bound parameters.
            // uniqueResult gives null when the column is not found.
            Object columnType = columnTypeSql == null ? null : session.createSQLQuery(columnTypeSql)
                    .setParameter("tableName", metaObjectDTO.getDefineName()).setParameter("columnName", property.getName()).uniqueResult();
            // Builds the dialect's statement. Extra arguments beyond those a format uses are
            // ignored by String.format.
            sqlStr = String.format(sqlFmat, dataSource.getSchema(), metaObjectDTO.getDefineName(), property.getName(), escapeSqlLiteral(property.getDescription()), columnType);
            Query query = session.createSQLQuery(sqlStr);
            try {
                // Each column runs on its own. A failing statement is printed, and the loop moves
                // on to the next column.
                query.executeUpdate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /********************************************************************************
     * 数据库相关操作
     ******************************************************************************/

    /**
     * 根据数据源获取其下所有表
     *
     * @param repositoryName 数据源
     * @return 表名信息
     */
    @Override
    public List<Map<String, Object>> listRepositoryTable(String repositoryName) {
        // Lists table names and comments directly from the repository's own database, using
        // catalog views chosen by database type.
        DataRepositoryDTO dataRepository = dataSourceService.getDataRepositoryByName(repositoryName);
        DataSource dataSource = dataSourceService.getDataSourceById(dataRepository.getDataSourceId());
        String schema = dataSource.getSchema();
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("schema", schema);
        String sql = "";
        // MySQL: tables of the data source's schema from INFORMATION_SCHEMA.TABLES.
        if (DataRepository.MYSQL.equals(dataRepository.getDbType())) {
            sql = "SELECT  TABLE_NAME, TABLE_COMMENT AS COMMENTS  FROM INFORMATION_SCHEMA.TABLES  WHERE 1 = 1  AND TABLE_SCHEMA = :schema";
        } else if (DataRepository.PGSQL.equals(dataRepository.getDbType())) {
            // PostgreSQL: tables and views of the schema, with names upper-cased. pg_class is not
            // filtered by namespace, so the same name can appear from other schemas. ROW_NUMBER
            // keeps one row per name (rn = 1).
            sql = "SELECT upper(base.relname) as \"TABLE_NAME\", COMMENTS as \"COMMENTS\" FROM ( " +
                    "SELECT relname, CAST ( obj_description ( relfilenode, 'pg_class' ) AS VARCHAR ) as  COMMENTS ," +
                    "ROW_NUMBER ( ) OVER ( PARTITION BY relname ORDER BY relname ) AS rn FROM pg_class C " +
                    "WHERE relname IN ( SELECT tablename FROM pg_tables WHERE schemaname = :schema UNION SELECT viewname FROM pg_views WHERE schemaname = :schema ) ) base " +
                    "WHERE rn = 1";
        } else if (DataRepository.KINGBASE.equals(dataRepository.getDbType())) {
            // Kingbase: tables of the schema, with the table-level comment (objsubid 0) from
            // sys_description, ordered by name.
            sql = "SELECT  T.TABLE_NAME,d.description as COMMENTS FROM information_schema.TABLES t LEFT JOIN sys_class C ON c.relname = t.table_name LEFT JOIN sys_description d ON d.objoid = c.oid AND d.objsubid = 0 WHERE t.TABLE_SCHEMA = :schema ORDER BY t.\"TABLE_NAME\"";
        } else {
            // Any other type: the current user's tables from USER_TAB_COMMENTS, excluding names
            // starting with BIN$. This query has no parameters, so args is cleared.
            sql = "SELECT   T.TABLE_NAME, T.COMMENTS FROM USER_TAB_COMMENTS T WHERE T.TABLE_NAME NOT  LIKE  'BIN$%'";
            args = null;
        }
        // The query runs against the repository's data source. Each row comes back as a
        // column-name-to-value map.
        return MetaDataHelper.queryMap(dataRepository, ParseUtil.parseValue(DataSourceDTO.class, dataSource), sql, args);
    }

    /**
     * 添加表到元对象
     *
     * @param repository 表所在数据源
     * @param tables     表名信息
     */
    @Override
    @Transactional
    public void addTable(String targetRepository, String repository, String[] tables) {
        // Each table becomes a new definition. The boolean results are not used.
        for (String table : tables) {
            addTable(targetRepository, repository, table);
        }
    }

    public boolean addTable(String targetRepository, String repository, String table) {
        // Columns are read from the source repository's database.
        List<Map<String, Object>> list = getTableColumns(repository, table);

        // The definition is named after the table, uses the table name as its description, and is
        // filed under the target repository.
        DataDefine dataDefine = new DataDefineEntity();
        dataDefine.setDefineName(table);
        dataDefine.setDescription(table);
        dataDefine.setModifyDate(DateUtil.getSysTime());
        dataDefine.setRepository(targetRepository);
        // The column rows are turned into the layout XML that later conversions parse into
        // properties.
        dataDefine.setLayoutContent(MetaDataHelper.list2XmlStr(list, table));
        // The new entity has no id, and no lookup by name is made first, so this merge always
        // inserts a row.
        em.merge(dataDefine);

        return true;
    }

    /**
     * Reads column name, type, length, precision, scale and comment for one table in the
     * repository's database. The column aliases are shared across the database types.
     */
    private List<Map<String, Object>> getTableColumns(String repositoryName, String tableName) {
        DataRepositoryDTO dataRepository = dataSourceService.getDataRepositoryByName(repositoryName);
        DataSource dataSource = dataSourceService.getDataSourceById(dataRepository.getDataSourceId());
        Map<String, Object> args = new HashMap<String, Object>();
        // Every branch binds tableName. MySQL adds schema and PostgreSQL adds repositoryName.
        args.put("tableName", tableName);

        String sql = "";
        if (DataRepository.MYSQL.equals(dataRepository.getDbType())) {
            // MySQL looks the table up in the data source's schema.
            args.put("schema", dataSource.getSchema());
            sql = "SELECT COLUMN_NAME, COLUMN_COMMENT AS COMMENTS, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH AS DATA_LENGTH,NUMERIC_PRECISION AS DATA_PRECISION,  NUMERIC_SCALE AS DATA_SCALE   FROM INFORMATION_SCHEMA.COLUMNS  WHERE  TABLE_NAME = :tableName AND TABLE_SCHEMA = :schema";
        } else if (DataRepository.PGSQL.equals(dataRepository.getDbType())) {
            // For PostgreSQL, the repository name itself is used as the schema (nspname and
            // table_schema), not the data source's schema.
            args.put("repositoryName", repositoryName);
            // Joins pg_class, pg_attribute and pg_type with information_schema.columns. The table
            // name is lower-cased because PostgreSQL stores unquoted names in lower case. attnum >
            // 0 drops system columns, and DATA_LENGTH falls back from character length to numeric
            // precision.
            sql = "SELECT DISTINCT A.attname \"COLUMN_NAME\"," +
                    "T.typname \"DATA_TYPE\"," +
                    "COALESCE ( d.character_maximum_length, d.numeric_precision ) \"DATA_LENGTH\", " +
                    "d.numeric_scale \"DATA_SCALE\"," +
                    "d.numeric_precision \"DATA_PRECISION\"," +
                    "col_description ( A.attrelid, A.attnum ) AS \"COMMENTS\" " +
                    ",d.ordinal_position " +
                    "from pg_class c, pg_attribute a, pg_type t, information_schema.columns d," +
                    "pg_namespace n " +
                    "where" +
                    " a.attrelid = c.oid " +
                    " and a.atttypid = t.oid " +
                    "and a.attnum > 0 " +
                    "and c.relname = d.table_name  " +
                    " and d.column_name = a.attname " +
                    "and c.relname =lower(:tableName) and n.oid=c.relnamespace and n.nspname=:repositoryName and d.table_schema=:repositoryName";
        } else {
            // Every type other than MySQL and PostgreSQL, Kingbase included, takes this branch:
            // the current user's columns and column comments. Length is taken from the declared
            // character length, else precision, else byte length.
            sql = "SELECT T1.COLUMN_NAME, T2.COMMENTS,T1.DATA_TYPE, coalesce(T1.CHAR_COL_DECL_LENGTH, T1.DATA_PRECISION, T1.DATA_LENGTH) DATA_LENGTH,  T1.DATA_PRECISION,T1.DATA_SCALE FROM USER_TAB_COLUMNS T1, USER_COL_COMMENTS T2   WHERE T1.TABLE_NAME = T2.TABLE_NAME AND T1.COLUMN_NAME = T2.COLUMN_NAME AND T1.TABLE_NAME = :tableName";
        }
        return MetaDataHelper.queryMap(dataRepository, ParseUtil.parseValue(DataSourceDTO.class, dataSource), sql, args);
    }

    /**
     * 获取元对象和表是否一致
     *
     * @param dataDefine 元对象
     * @return 返回该元对象的信息
     */
    @Override
    public List<Map<String, Object>> getCheckResult(DataDefineDTO dataDefine) {
        MetaObjectDTO metaObjectDTO = MetaDataHelper.convert2MetaObjectDTO(dataDefine);
        // The definition's name is used as the table name in its own repository.
        List<Map<String, Object>> list = getTableColumns(dataDefine.getRepository(), dataDefine.getDefineName());
        // Compares the definition's properties with the actual table columns and returns one map
        // per column.
        return MetaDataHelper.listTableColumn(metaObjectDTO.getPropertyList(), list);
    }

    @Override
    public List<Map<String, Object>> getColumnByTableName(DataDefine dataDefine) {
        // A null definition gives an empty list instead of a database query.
        if (dataDefine == null) {
            return new ArrayList<>();
        }
        return getTableColumns(dataDefine.getRepository(), dataDefine.getDefineName());
    }

    @Override
    public DataDefine getDataDefineByName(String dataDefineName) {
        // Exact, case-sensitive name match across all repositories; the first row is returned, or
        // null when none match.
        List<DataDefine> resultList = JpaQuery.select(em, QDataDefine).from(QDataDefine).where(QDataDefine.defineName.eq(dataDefineName)).toList(DataDefine.class);
        if (resultList == null || resultList.size() == 0) {
            return null;
        }
        return resultList.get(0);
    }

    /********************************************************************************
     * 数据库相关操作结束
     ******************************************************************************/

    /**
     * 数据对象缓存
     */
    private Map<String, MetaRepositoryDTO> repositoryCache = new ConcurrentHashMap<String, MetaRepositoryDTO>();

    /**
     * 多线程锁
     */
    private static Object lockUpdate = new Object();
    /**
     * 当前是否正在刷新集合
     */
    private boolean updating = false;

    /********************************************************************************
     * 对象缓存相关
     ******************************************************************************/

    /**
     * 更新repositoryCache中元对象信息
     *
     * @param repositoryConfigs 数据仓库配置列表
     * @see DistRepositoryConfig
     */
    private void updateRepositoryCache(Collection<DistRepositoryConfig> repositoryConfigs) {
        // Refreshes and caches each configuration in turn.
        repositoryConfigs.forEach(repo -> updateRepositoryCache(repo));
    }

    /**
     * 更新repositoryCache中元对象信息
     *
     * @param repositoryConfig repositoryConfig 数据仓库配置
     * @see DistRepositoryConfig
     */
    private void updateRepositoryCache(DistRepositoryConfig repositoryConfig) {
        // 更新数据仓库映射
        repositoryConfig.getMetaRepository().updateMetaObjectMap(repositoryConfig.getMetadata());
        // 缓存数据仓库映射
        repositoryCache.put(repositoryConfig.getDataRepository().getRepositoryName().toLowerCase(), repositoryConfig.getMetaRepository());
    }

    /**
     * 判断是否更新元对象配置缓存
     *
     * @param repositoryName 数据仓库名称
     * @param lastModifyDate 最后一次变更的时间
     * @return 是否要更新
     */
    private boolean isChange(String repositoryName, Date lastModifyDate) {
        // An empty name means nothing to check, so no query is run.
        if (StringUtil.isEmpty(repositoryName)) return false;
        // The definition service decides whether any definition in the repository changed after
        // the given time.
        return dataDefineService.isModified(repositoryName, lastModifyDate);
    }

    private String getDialectClass(DataRepositoryDTO dataRepository, DataSource dataSource) {
        // The dialect is resolved from the configured dialect, falling back on the data source's
        // driver and URL as the helper decides.
        return MetaDataHelper.getDialectClass(dataRepository.getDialect(), dataSource.getDriver(), dataSource.getUrl());
    }


    /********************************************************************************
     * 批量导出导入元数据，EA导入与导出相关操作
     ********************************************************************************/

    /**
     * 通过id获取元对象实体
     * @param dataDefineIds 元对象id
     * @return 实体列表
     */
    public List<DataDefineDTO> listDataDefineByIds(Collection<String> dataDefineIds) {
        return JpaQuery.select(em, QDataDefine).from(QDataDefine).where(QDataDefine.id.in(dataDefineIds)).toList(DataDefineDTO.class);
    }

    /**
     * 根据名称，获取列表
     * @param names 元数据名称
     * @return 列表
     */
    public List<DataDefine> listDataDefineByNames(Collection<String> names, String repository) {
        // Names are compared with the lower-cased defineName, so callers must pass lower-case
        // names (as checkMetaData does). The repository must match exactly.
        return JpaQuery.select(em, QDataDefine).from(QDataDefine).where(QDataDefine.defineName.toLowerCase().in(names), QDataDefine.repository.eq(repository)).toList(DataDefine.class);
    }

    @Override
    public File exportMetaData(String... metaDataIds) {
        // Builds a document whose root holds the selected definitions as XML elements.
        Document document = XmlUtil.createDocument();
        Element root = document.addElement("root");

        // 获取对象定义
        List<DataDefineDTO> dataDefines = listDataDefineByIds(Arrays.asList(metaDataIds));
        // 合并对象定义
        root = MetaDataHelper.dataDefines2Elements(root, dataDefines);
        // The XML is first written to a file named 元数据.xml.
        File file = XmlUtil.xml2File(document, "元数据.xml");

        String fileName = "元数据.bml";
        // With a single id, the package is named after that definition's description when it is
        // not blank. Otherwise the default name is kept.
        if(metaDataIds.length==1) {
            List<Element> reportElements = root.element("metaDatas").elements("metaData");
            String name = reportElements.get(0).elementText("description");
            if(!StringUtil.isEmpty(name)){
                fileName = name;
            }
        }

        // Packs the XML file into a .bml file under the chosen name.
        return XmlUtil.getBmlFile(file, fileName);
    }

    @Override
    public Map<String, List<DataDefine>> importMetaData(InputStream inputStream, String fileName, String repository) {
        // Both keys are always present, so callers can read them even when nothing was imported.
        Map<String, List<DataDefine>> result = new HashMap<>();
        result.put("exist", new ArrayList<>());
        result.put("notExist", new ArrayList<>());

        // The upload is stored as a .bml file, then unpacked into a directory.
        File bmlFile = XmlUtil.getBmlFile(inputStream, fileName);

        File unFile = XmlUtil.getUnZipFile(bmlFile);

        File[] files = unFile.listFiles();
        try {
            for (File file : files) {
                // Only .xml files directly inside the unpacked directory are read; subdirectories
                // are not searched.
                String ext = PathUtil.getFileExt(file.getName());
                if (file.isDirectory() || !ext.equals(".xml"))
                    continue;
                InputStream xmlInputStream = new FileInputStream(file);
                // Each XML file is classified separately, and its lists are appended to the
                // combined result.
                Map<String, List<DataDefine>> temp = importMetaData(xmlInputStream, repository);
                result.get("exist").addAll(temp.get("exist"));
                result.get("notExist").addAll(temp.get("notExist"));
            }
        } catch (FileNotFoundException e) {
            // A file that disappears between listing and opening aborts the import as an unchecked
            // exception.
            throw new RuntimeException(e);
        } finally {
            // The unpacked directory is removed whether the import succeeded or failed.
            IoUtil.deleteQuietly(unFile);
        }

        return result;
    }

    private Map<String, List<DataDefine>> importMetaData(InputStream inputStream, String repository) {
        Document document = XmlUtil.readDocument(inputStream);
        Element root = document.getRootElement();
        // Parses the root element into definitions. Nothing is saved; they are only classified.
        List<DataDefine> dataDefines = DataDefineHelper.Element2DataDefines(root);
        return checkMetaData(dataDefines, repository);
    }

    private Map<String, List<DataDefine>> checkMetaData(List<DataDefine> dataDefines, String repository) {
        // Keys are lower-cased names. If the file holds the same name twice ignoring case, the
        // later entry wins.
        Map<String, DataDefine> dataDefineMap = new HashMap<>();
        for(DataDefine dataDefine: dataDefines){
            dataDefineMap.put(dataDefine.getDefineName().toLowerCase(), dataDefine);
        }

        // Loads existing definitions with those names in the target repository.
        List<DataDefine> oldDataDefines = listDataDefineByNames(dataDefineMap.keySet(), repository);

        Map<String, DataDefine> oldDataDefineMap = new HashMap<>();
        for(DataDefine oldDataDefine: oldDataDefines){
            oldDataDefineMap.put(oldDataDefine.getDefineName().toLowerCase(), oldDataDefine);
        }

        Map<String, List<DataDefine>> result = new HashMap<>();
        result.put("exist", new ArrayList<>());
        result.put("notExist", new ArrayList<>());

        Iterator<Map.Entry<String, DataDefine>> it = dataDefineMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DataDefine> entry = it.next();
            String key = entry.getKey();
            DataDefine value = entry.getValue();
            // A match keeps the stored id, so a later merge updates that row. For example, an
            // imported "User" whose repository already has "user" goes to "exist" with that row's
            // id.
            if(oldDataDefineMap.containsKey(key)){
                value.setId(oldDataDefineMap.get(key).getId());
                result.get("exist").add(value);
                it.remove();
            }else {
                // A definition with no match has its id cleared, so a later merge inserts it as a
                // new row.
                value.setId(null);
                result.get("notExist").add(value);
            }
        }

        return result;
    }

    @Override
    @Transactional
    public String saveMetaData(List<DataDefineDTO> dataDefines, String repositoryName) {
        // Each DTO becomes an entity with a fresh modify time and is forced into the given
        // repository. merge then updates or inserts, depending on the id.
        for (DataDefineDTO dataDefine : dataDefines) {
            DataDefineEntity dataDefineEntity = ParseUtil.parseValue(DataDefineEntity.class, dataDefine);
            dataDefineEntity.setModifyDate(DateUtil.getSysTime());
            dataDefineEntity.setRepository(repositoryName);
            em.merge(dataDefineEntity);
        }
        return "success";
    }

    @Override
    @Transactional
    public String saveMetaObjects(List<MetaObjectDTO> metaObjectDTOs, String repositoryName) {
        // The repository is set before saving, so the duplicate-name check runs against the target
        // repository.
        for (MetaObjectDTO metaObjectDTO : metaObjectDTOs) {
            metaObjectDTO.setRepository(repositoryName);
            // This is a call on this object, not through the Spring proxy, so saveMetaObject's own
            // @Transactional is not applied separately. It runs in this method's transaction.
            String msg = saveMetaObject(metaObjectDTO);
            if (!"success".equals(msg)) {
                // An unchecked exception here makes Spring roll back the whole batch, including
                // objects already merged in this call.
                throw new RuntimeException(msg);
            }
        }
        return "success";
    }

    /**
     * 导入表结构设计文件
     *
     * @param file 表结构设计文件
     * @return 导入结果
     */
    @Override
    public Map<String, Object> loadEA(MultipartFile file) {
        // Returns status and, on success, a result list of table maps, each carrying its columns
        // under propertyVOList.
        Map<String, Object> result = new HashMap<>();
        // A shared temporary directory "EA" is created if missing, otherwise emptied of earlier
        // uploads.
        File f = PathUtil.createTmpDir("EA");
        if (!f.exists() && !f.isDirectory()) {
            f.mkdir();
        } else {
            for (File cf : f.listFiles()) {
                try {
                    if (cf.isDirectory()) {
                        FileUtil.delFolder(cf.getPath());
                    } else {
                        cf.delete();
                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            }
        }

        // A random UUID name keeps each upload's .mdb file distinct.
        String fileName = f.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".mdb";
        File temp = new File(fileName);
        // A failed copy is only logged. Opening the database below then fails and status false is
        // returned.
        try (InputStream stream = file.getInputStream()) {
            // 保存上传资源
            IoUtil.write(stream, temp);
        } catch (Exception e) {
            LogUtil.error(this, e);
        }

        try {
            // Registers the UCanAccess JDBC driver, which reads Access .mdb files.
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }

        // 需要打开的mdb文件
        String dburl = String.format("jdbc:ucanaccess://%s;memory=false", fileName.replaceAll("\\\\", "/"));
        // 查看mdb文件内一共有多少表（当前只导入表格）
        String sql = "select  Object_ID, Name as defineName , Package_ID,Alias as description from t_object where   Stereotype = 'table' order by TPos asc";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // Reads the design's table objects (Stereotype 'table') in their stored order.
            conn = DriverManager.getConnection(dburl);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
        } catch (SQLException e) {
            // On failure the statement and connection are closed and only status false is
            // returned.
            LogUtil.error(this, e);
            IoUtil.closeQuietly(stmt);
            IoUtil.closeQuietly(conn);
            result.put("status", false);
            return result;
        }

        try {
            // The list is placed in the result before reading, so rows read before a later SQL
            // error are kept.
            ResultSetMetaData rsmd = rs.getMetaData();
            List<Map<String, Object>> list = new ArrayList<>();
            result.put("result", list);
            result.put("status", true);
            while (rs.next()) {
                Map<String, Object> map = new HashMap<>();
                // JDBC columns are numbered from 1. Null values are left out of the row map.
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {

                    Object value = rs.getObject(i);
                    if (value != null) {
                        map.put(rsmd.getColumnName(i), value);
                    }
                }

                // Checks several spellings of the column label so the name is found whichever case
                // it comes back in. The first non-blank, trimmed value is used.
                String defineName = getFieldName(getMapValue(map, "defineName"), getMapValue(map, "DefineName"), getMapValue(map, "DEFINENAME"), getMapValue(map, "name"), getMapValue(map, "Name"), getMapValue(map, "NAME"));

                // The description falls back to Alias, then to the table name.
                String description = getFieldName(getMapValue(map, "description"), getMapValue(map, "Description"), getMapValue(map, "DESCRIPTION"), getMapValue(map, "alias"), getMapValue(map, "Alias"), getMapValue(map, "ALIAS"), defineName);
                map.put("defineName", defineName);
                map.put("description", description);

                list.add(map);
            }
        } catch (SQLException e) {
            LogUtil.error(this, e);
        } finally {
            IoUtil.closeQuietly(rs);
            IoUtil.closeQuietly(stmt);
            IoUtil.closeQuietly(conn);
        }

        // Reads the attribute rows from the same .mdb file and attaches them to each table map.
        loadTable((List<Map<String, Object>>) result.get("result"), fileName);


        if (f.exists()) {
            f.delete();
        }
        return result;
    }

    /**
     * Returns the first argument whose text is not blank, trimmed, or null if none qualifies. For
     * example, ("", " Foo ", "Bar") gives "Foo".
     */
    private String getFieldName(Object... values) {
        for (Object value : values) {
            if (value != null && value.toString().trim().length() != 0) {
                return value.toString().trim();
            }
        }
        return null;
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    private Object getMapValue(Map<String, Object> map, String key)
    {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return null;
    }

    private void loadTable(List<Map<String, Object>> listTable, String fileName)
    {

        // Opens the .mdb file again through its own connection and reads every attribute marked
        // Stereotype 'column', ordered by Pos.
        Connection conn = null;
        ResultSet rs = null;
        Statement stmt = null;
        ResultSetMetaData rsmd = null;
        List<Map<String, Object>> list = new ArrayList<>();

        String dburl = String.format("jdbc:ucanaccess://%s;memory=false", fileName.replaceAll("\\\\", "/"));
        // 查看mdb文件内的所有字段数据
        String sql = "select Object_ID, name , Style, Notes as  description, Type, Length, Precision, Scale,AllowDuplicates,isStatic , IsOrdered from t_attribute where  Stereotype = 'column' order by Pos asc";
        // Errors while opening are only logged. rs then stays null, the read loop fails at once,
        // its exception is logged below, and no attributes are attached.
        try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            conn = DriverManager.getConnection(dburl);
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            rsmd = rs.getMetaData();
        } catch (Exception e) {
            LogUtil.error(this, e);
        }
        try {
            while (rs.next()) {
                Map<String, Object> map = new HashMap<>();
                // Each cell is read under its own guards, so one unreadable value or label drops
                // only that cell, not the whole row.
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    try {
                        Object value = null;
                        try {
                            value = rs.getObject(i);
                        }
                        catch (Exception e)
                        {
                            LogUtil.error(this, e);
                        }
                        String columnName = null;
                        try {
                            columnName = rsmd.getColumnName(i);
                        }catch (Exception e)
                        {
                            LogUtil.error(this, e);
                        }
                        if( value != null && StringUtil.isNotEmpty(columnName)) {
                            map.put(columnName, value);
                        }
                    }catch (Exception e)
                    {
                        LogUtil.error(this, e);
                    }
                }

                // Column name from the first non-blank spelling of the name label.
                String name = getFieldName(getMapValue(map, "name"), getMapValue(map, "Name"), getMapValue(map, "NAME"));
                // The description comes from Notes (aliased as description), then Style, then the
                // column name.
                String description = getFieldName(getMapValue(map, "description"), getMapValue(map, "Description"), getMapValue(map, "DESCRIPTION"), getMapValue(map, "style"), getMapValue(map, "Style"), getMapValue(map, "STYLE"), name);

                map.put("name", name);
                map.put("description", description);

                if (!map.containsKey("description") && map.containsKey("Style")) {
                    map.put("description", map.get("Style"));
                }
                if (!map.containsKey("description")) {
                    map.put("description", map.get("name"));
                }
                // Length and type are derived from the row's Type, Length, Precision and Scale
                // values.
                map.put("length", getLength(map));
                map.put("type", getType(map));

                list.add(map);
            }
        } catch (Exception e)
        {
            LogUtil.error(this, e);
        } finally {
            IoUtil.closeQuietly(rs);
            IoUtil.closeQuietly(stmt);
            IoUtil.closeQuietly(conn);
        }


        // Attributes are attached to a table when their Object_ID text matches. A missing
        // Object_ID compares as "NULL" on either side.
        for (Map<String, Object> map : listTable) {
            LogUtil.info(this, "对象-->" + map.toString());
            List<Map<String, Object>> pl = new ArrayList<>();
            for (Map<String, Object> mp : list) {
                if (MapGetString(mp, "Object_ID", "NULL").equals(MapGetString(map, "Object_ID", "NULL"))) {
                    LogUtil.info(this, "属性---->" + mp.toString());
                    pl.add(mp);
                }
            }
            map.put("propertyVOList", pl);
        }

    }

    /**
     * Maps a design type name and its precision and scale to a Java-like type name.
     */
    private String getType(Map<String,Object> obj) {
        Integer DATA_PRECISION = MapGetInteger(obj, "Precision", 0);
        Integer DATA_SCALE = MapGetInteger(obj, "Scale", 0);
        // Missing values fall back to 0, and a missing type to "null" (upper-cased to "NULL").
        // loadTable never stores null values, so absent keys always take these defaults.
        String DATA_TYPE = MapGetString(obj, "Type", "null").toUpperCase();
        try {
            // All character types map to String.
            if (DATA_TYPE.equals("VARCHAR2")
                    || DATA_TYPE.equals("VARCHAR")
                    || DATA_TYPE.equals("NVARCHAR")
                    || DATA_TYPE.equals("NVARCHAR2")
                    || DATA_TYPE.equals("CHAR")
                    || DATA_TYPE.equals("NCHAR")) {
                return "String";
            }

            if (DATA_TYPE.equals("CLOB") || DATA_TYPE.equals("NCLOB")) {
                return "Clob";
            } else if (DATA_TYPE.equals("DATE")||DATA_TYPE.equals("TIMESTAMP")) {
                return "Date";
            } else if (DATA_TYPE.equals("BLOB")) {
                return "Blob";
            } else if (DATA_TYPE.equals("DOUBLE")||DATA_TYPE.equals("FLOAT")) {
                return "Double";
            } else if (DATA_TYPE.equals("NUMBER"))
            {
                // NUMBER is split by precision and scale. For example, NUMBER(1) gives Boolean,
                // NUMBER(19,0) Long, NUMBER(5,0) Short, NUMBER(3,0) Byte, NUMBER(10,2) Decimal and
                // NUMBER(10,0) Int.
                if (DATA_PRECISION.equals(1)) return "Boolean";
                if (DATA_PRECISION.equals(19) && DATA_SCALE.equals(0)) return "Long";
                if (DATA_PRECISION.equals(5) && DATA_SCALE.equals(0)) return "Short";
                if (DATA_PRECISION.equals(3) && DATA_SCALE.equals(0)) return "Byte";
                if (!DATA_SCALE.equals(0)) return "Decimal";
                return "Int";
            } else {
                // Any other type is returned upper-cased unchanged, for example "INTEGER".
                return DATA_TYPE;
            }
        } catch (Exception e) {
            LogUtil.error(this, e);
        }
        return DATA_TYPE;
    }

    /**
     * 获取字段长度描述
     * @param obj 字段属性
     * @return 长度描述
     */
    private String getLength(Map<String,Object> obj) {
        Integer DATA_LENGTH = MapGetInteger(obj, "Length", 0);
        Integer DATA_PRECISION = MapGetInteger(obj, "Precision", 0);
        Integer DATA_SCALE = MapGetInteger(obj, "Scale", 0);
        String DATA_TYPE = MapGetString(obj, "Type", "null").toUpperCase();
        try {
            if (DATA_TYPE.equals("VARCHAR2")
                    || DATA_TYPE.equals("VARCHAR")
                    || DATA_TYPE.equals("NVARCHAR")
                    || DATA_TYPE.equals("NVARCHAR2")
                    || DATA_TYPE.equals("CHAR")
                    || DATA_TYPE.equals("NCHAR")
                    || DATA_TYPE.equals("CLOB")) {
                // Character types and CLOB report their length, for example "50".
                return DATA_LENGTH.toString();
            } else if (DATA_TYPE.equals("NUMBER")) {
                // Whole numbers report no length.
                if (DATA_SCALE.equals(0)) return "";

                // Numbers with a fractional part report "precision,scale", for example "10,2".
                if (DATA_PRECISION != null && DATA_SCALE != null)
                    return String.format("%s,%s", DATA_PRECISION, DATA_SCALE);
                else return DATA_LENGTH.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            LogUtil.error(this, e);
        }
        return "";
    }

    /**
     * Gives the value's text, or the default when the key is absent or mapped to null.
     */
    private static String MapGetString(Map<String, Object> map, String key, String defaultValue)
    {
        if (!map.containsKey(key)) return defaultValue;
        return map.get(key) == null ? defaultValue : map.get(key).toString();
    }

    /**
     * An absent key gives the default, and a key mapped to null gives null.
     */
    private static Integer MapGetInteger(Map<String, Object> map, String key, Integer defaultValue)
    {
        if (!map.containsKey(key)) return defaultValue;
        // Any other value is parsed from its text, so "10" gives 10, while "10.5" makes parseInt
        // throw NumberFormatException.
        return map.get(key) == null ? null : Integer.parseInt(map.get(key).toString());
    }
}
