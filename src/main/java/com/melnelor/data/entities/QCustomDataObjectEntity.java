package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCustomDataObjectEntity is a Querydsl query type for CustomDataObjectEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QCustomDataObjectEntity extends EntityPathBase<CustomDataObjectEntity> {

	private static final long serialVersionUID = -1537806303L;

	public static final QCustomDataObjectEntity customDataObjectEntity = new QCustomDataObjectEntity(
			"customDataObjectEntity");

	public final StringPath dataModelId = createString("dataModelId");

	public final StringPath description = createString("description");

	public final StringPath id = createString("id");

	public final StringPath objectname = createString("objectname");

	public final StringPath objecttype = createString("objecttype");

	public final NumberPath<Integer> parent = createNumber("parent", Integer.class);

	public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

	public QCustomDataObjectEntity(String variable) {
		super(CustomDataObjectEntity.class, PathMetadataFactory.forVariable(variable));
	}

	public QCustomDataObjectEntity(Path<? extends CustomDataObjectEntity> path) {
		super(path.getType(), path.getMetadata());
	}

	public QCustomDataObjectEntity(PathMetadata metadata) {
		super(CustomDataObjectEntity.class, metadata);
	}

}
