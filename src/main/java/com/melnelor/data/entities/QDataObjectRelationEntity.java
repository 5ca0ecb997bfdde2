package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDataObjectRelationEntity is a Querydsl query type for DataObjectRelationEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataObjectRelationEntity extends EntityPathBase<DataObjectRelationEntity> {

    private static final long serialVersionUID = -907394644L;

    public static final QDataObjectRelationEntity dataObjectRelationEntity = new QDataObjectRelationEntity(
            "dataObjectRelationEntity");

    public final StringPath bdm = createString("bdm");

    public final StringPath bdo = createString("bdo");

    public final StringPath bdod = createString("bdod");

    public final StringPath defaultValue = createString("defaultValue");

    public final StringPath id = createString("id");

    public final NumberPath<Integer> isMain = createNumber("isMain", Integer.class);

    public final NumberPath<Integer> loadtype = createNumber("loadtype", Integer.class);

    public final NumberPath<Integer> optType = createNumber("optType", Integer.class);

    public final StringPath relationbdm = createString("relationbdm");

    public final StringPath relationbdo = createString("relationbdo");

    public final StringPath relationbdod = createString("relationbdod");

    public final StringPath sourceField = createString("sourceField");

    public final StringPath sourceTable = createString("sourceTable");

    public final StringPath targetField = createString("targetField");

    public final StringPath targetTable = createString("targetTable");

    public QDataObjectRelationEntity(String variable) {
        super(DataObjectRelationEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QDataObjectRelationEntity(Path<? extends DataObjectRelationEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDataObjectRelationEntity(PathMetadata metadata) {
        super(DataObjectRelationEntity.class, metadata);
    }

}
