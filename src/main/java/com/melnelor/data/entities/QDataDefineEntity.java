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
 * QDataDefineEntity is a Querydsl query type for DataDefineEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataDefineEntity extends EntityPathBase<DataDefineEntity> {

	private static final long serialVersionUID = 31928076L;

	public static final QDataDefineEntity dataDefineEntity = new QDataDefineEntity("dataDefineEntity");

	public final StringPath defineName = createString("defineName");

	public final StringPath description = createString("description");

	public final StringPath id = createString("id");

	public final StringPath idType = createString("idType");

	public final StringPath layoutContent = createString("layoutContent");

	public final DateTimePath<Date> modifyDate = createDateTime("modifyDate", Date.class);

	public final StringPath repository = createString("repository");

	public final NumberPath<Integer> saveEnable = createNumber("saveEnable", Integer.class);

	public QDataDefineEntity(String variable) {
		super(DataDefineEntity.class, PathMetadataFactory.forVariable(variable));
	}

	public QDataDefineEntity(Path<? extends DataDefineEntity> path) {
		super(path.getType(), path.getMetadata());
	}

	public QDataDefineEntity(PathMetadata metadata) {
		super(DataDefineEntity.class, metadata);
	}

}
