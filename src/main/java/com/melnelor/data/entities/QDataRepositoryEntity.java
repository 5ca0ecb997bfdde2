package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDataRepositoryEntity is a Querydsl query type for DataRepositoryEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataRepositoryEntity extends EntityPathBase<DataRepositoryEntity> {

    private static final long serialVersionUID = 585831003L;

    public static final QDataRepositoryEntity dataRepositoryEntity = new QDataRepositoryEntity("dataRepositoryEntity");

    public final StringPath dataSourceId = createString("dataSourceId");

    public final StringPath dbType = createString("dbType");

    public final StringPath dialect = createString("dialect");

    public final StringPath extendedAttributes = createString("extendedAttributes");

    public final StringPath id = createString("id");

    public final NumberPath<Integer> initialPoolSize = createNumber("initialPoolSize", Integer.class);

    public final NumberPath<Integer> maxPoolSize = createNumber("maxPoolSize", Integer.class);

    public final NumberPath<Integer> minPoolSize = createNumber("minPoolSize", Integer.class);

    public final StringPath repositoryName = createString("repositoryName");

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public final StringPath testQuery = createString("testQuery");

    public QDataRepositoryEntity(String variable) {
        super(DataRepositoryEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QDataRepositoryEntity(Path<? extends DataRepositoryEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDataRepositoryEntity(PathMetadata metadata) {
        super(DataRepositoryEntity.class, metadata);
    }

}
