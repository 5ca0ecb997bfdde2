package com.melnelor.data.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDataObjectDetailEntity is a Querydsl query type for DataObjectDetailEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QDataObjectDetailEntity extends EntityPathBase<DataObjectDetailEntity> {

	private static final long serialVersionUID = -866200703L;

	public static final QDataObjectDetailEntity dataObjectDetailEntity = new QDataObjectDetailEntity(
			"dataObjectDetailEntity");

	public final StringPath copydata = createString("copydata");

	public final StringPath dataObjectId = createString("dataObjectId");

	public final StringPath fielddatatype = createString("fielddatatype");

	public final StringPath id = createString("id");

	public final NumberPath<Integer> islog = createNumber("islog", Integer.class);

	public final NumberPath<Integer> isRelationField = createNumber("isRelationField", Integer.class);

	public final StringPath length = createString("length");

	public final StringPath metadataobjectitem = createString("metadataobjectitem");

	public final NumberPath<Integer> multiplicity = createNumber("multiplicity", Integer.class);

	public final StringPath objdetailname = createString("objdetailname");

	public final StringPath relationfield = createString("relationfield");

	public final StringPath relationfieldoperator = createString("relationfieldoperator");

	public final StringPath relationobject = createString("relationobject");

	public final StringPath source = createString("source");

	public QDataObjectDetailEntity(String variable) {
		super(DataObjectDetailEntity.class, PathMetadataFactory.forVariable(variable));
	}

	public QDataObjectDetailEntity(Path<? extends DataObjectDetailEntity> path) {
		super(path.getType(), path.getMetadata());
	}

	public QDataObjectDetailEntity(PathMetadata metadata) {
		super(DataObjectDetailEntity.class, metadata);
	}

}
