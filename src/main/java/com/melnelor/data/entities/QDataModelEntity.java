package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QDataModelEntity is a Querydsl query type for DataModelEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataModelEntity extends EntityPathBase<DataModelEntity> {

    private static final long serialVersionUID = 515318046L;

    public static final QDataModelEntity dataModelEntity = new QDataModelEntity("dataModelEntity");

    public final StringPath description = createString("description");

    public final StringPath id = createString("id");

    public final StringPath modelName = createString("modelName");

    public final NumberPath<Integer> modified = createNumber("modified", Integer.class);

    public final DateTimePath<Date> modifyDate = createDateTime("modifyDate", Date.class);

    public QDataModelEntity(String variable) {
        super(DataModelEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QDataModelEntity(Path<? extends DataModelEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDataModelEntity(PathMetadata metadata) {
        super(DataModelEntity.class, metadata);
    }

}
