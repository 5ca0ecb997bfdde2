package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDataSourceEntity is a Querydsl query type for DataSourceEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataSourceEntity extends EntityPathBase<DataSourceEntity> {

    private static final long serialVersionUID = -1538271946L;

    public static final QDataSourceEntity dataSourceEntity = new QDataSourceEntity("dataSourceEntity");

    public final StringPath driver = createString("driver");

    public final StringPath id = createString("id");

    public final StringPath jtaDriver = createString("jtaDriver");

    public final StringPath name = createString("name");

    public final StringPath password = createString("password");

    public final StringPath schema = createString("schema");

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public final StringPath type = createString("type");

    public final StringPath url = createString("url");

    public final StringPath username = createString("username");

    public QDataSourceEntity(String variable) {
        super(DataSourceEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QDataSourceEntity(Path<? extends DataSourceEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDataSourceEntity(PathMetadata metadata) {
        super(DataSourceEntity.class, metadata);
    }

}
