package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDataObjectEntity is a Querydsl query type for DataObjectEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataObjectEntity extends EntityPathBase<DataObjectEntity> {

    private static final long serialVersionUID = -1161837168L;

    public static final QDataObjectEntity dataObjectEntity = new QDataObjectEntity("dataObjectEntity");

    public final StringPath dataModelId = createString("dataModelId");

    public final StringPath description = createString("description");

    public final StringPath id = createString("id");

    public final NumberPath<Integer> loadtype = createNumber("loadtype", Integer.class);

    public final StringPath metaDataObject = createString("metaDataObject");

    public final StringPath objectName = createString("objectName");

    public final NumberPath<Integer> objectType = createNumber("objectType", Integer.class);

    public final NumberPath<Integer> parent = createNumber("parent", Integer.class);

    public final StringPath repository = createString("repository");

    public QDataObjectEntity(String variable) {
        super(DataObjectEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QDataObjectEntity(Path<? extends DataObjectEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDataObjectEntity(PathMetadata metadata) {
        super(DataObjectEntity.class, metadata);
    }

}
