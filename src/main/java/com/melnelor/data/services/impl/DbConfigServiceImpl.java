/*
 * Builds a database connection configuration for a named repository by looking up the repository
 * and its data source through DataSourceService, then copying connection, pool and JPA settings
 * into a DbConfigDTO. JNDI sources carry only a lookup name, while others carry the JDBC URL, user
 * and decrypted password. A dialect from the repository is merged into the JPA properties JSON
 * unless a loadable hibernate.dialect is already set there.
 */
package com.melnelor.data.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.api.data.DataEnum;
import com.melnelor.api.data.dto.DataRepositoryDTO;
import com.melnelor.common.db.dto.DbConfigDTO;
import com.melnelor.common.db.service.DbConfigService;
import com.melnelor.common.util.CryptUtil;
import com.melnelor.common.util.ReflectUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.data.DataSource;
import com.melnelor.data.services.DataSourceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DbConfigServiceImpl implements DbConfigService {
    @Autowired
    DataSourceService dataSourceService;

    @Override
    @Transactional
    public DbConfigDTO getDbConfig(String configName){

        // Stays null when no repository matches the name or its data source id finds nothing, so
        // callers must handle a null result.
        DbConfigDTO dbConfig=null;
        DataSource dataSource=null;
        DataRepositoryDTO repository =dataSourceService.getDataRepositoryByName(configName);
        if(repository!=null){
            dataSource=dataSourceService.getDataSourceById(repository.getDataSourceId());
        }
        if(dataSource!=null){
            dbConfig=new DbConfigDTO();
            dbConfig.setName(repository.getRepositoryName());
            // For the JNDI type the source's url field holds the JNDI name, so no credentials are
            // copied.
            if(DataEnum.DataSourceType_Jndi.equals(dataSource.getType())){
                dbConfig.setJndiName(dataSource.getUrl());
            }else {
                dbConfig.setJdbcUrl(dataSource.getUrl());
                dbConfig.setUsername(dataSource.getUsername());
                dbConfig.setPassword(CryptUtil.decrypt(dataSource.getPassword()));
            }
            dbConfig.setJdbcSchema(dataSource.getSchema());
            dbConfig.setJdbcDriver(dataSource.getDriver());
            dbConfig.setJtaDriver(dataSource.getJtaDriver());
            dbConfig.setMaxPoolSize(repository.getMaxPoolSize());
            dbConfig.setMinPoolSize(repository.getMinPoolSize());

            dbConfig.setTestQuery(repository.getTestQuery());
            dbConfig.setJpaProps(repository.getExtendedAttributes());
            // 配置JPA的 Dialect 方言用以与具体的数据库进行通信
            loadDialect(dbConfig,repository.getDialect());
        }
        return dbConfig;
    }

    /**
     * Changes nothing unless the dialect names a loadable class, and keeps an existing
     * hibernate.dialect that is loadable. If the stored properties fail to parse, they are
     * replaced by a new JSON object holding only the dialect.
     */
    private void loadDialect(DbConfigDTO dbConfig,String dialect) {
        if(dbConfig==null || StringUtil.isEmpty(dialect)|| !ReflectUtil.isValidClass(dialect)){
            return ;
        }
        try{
            JSONObject jpaProps=null;
            if(StringUtil.isNotEmpty(dbConfig.getJpaProps())){
                try {
                    jpaProps = JSONObject.parseObject(dbConfig.getJpaProps());
                }catch (Exception e){
                }
            }
            if(jpaProps==null){
                jpaProps=new JSONObject();
            }
            if(!ReflectUtil.isValidClass(jpaProps.getString("hibernate.dialect"))){
                jpaProps.put("hibernate.dialect",dialect);
                dbConfig.setJpaProps(jpaProps.toJSONString());
            }
        }catch (Exception e){

        }
    }



    @Override
    public int getPriority() {
        return 0;
    }

}
