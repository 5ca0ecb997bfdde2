/*
 * Wraps a QueryDSL JPAQuery or JPADeleteClause behind one fluent builder. The select and create
 * factories fill the query, delete fills the delete clause, and each instance holds only one of
 * the two. The selected expressions are kept so that toListMap can name the values in each row.
 * from, join, on, orderBy and the fetch methods use the query and need a select-built instance,
 * where goes to whichever side is present, and execute needs a delete-built one.
 */
package com.melnelor.common.db.criteria;

import cn.hutool.core.bean.BeanUtil;

import com.melnelor.common.util.ParseUtil;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Operation;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * <p> 描述: 基于QueryDSL的JPA查询与删除 </br>
 */
public class JpaQuery<T> {

	/**
	 * Null on instances made by delete.
	 */
	private final JPAQuery<T> query;

	/**
	 * Null on instances made by select or create.
	 */
	private final JPADeleteClause delete;

	/**
	 * The select expressions in order, matching Tuple positions for toListMap; empty on delete
	 * instances.
	 */
	private final Expression<?>[] selects;

	private JpaQuery(JPAQuery<T> query, JPADeleteClause delete, Expression<?>... selects) {
		this.query = query;
		this.delete = delete;
		this.selects = selects;
	}

	/**
	 * With a single expression each row is that expression's value rather than a Tuple.
	 */
	public static <T> JpaQuery<T> select(EntityManager em, Expression<T> expression) {
		return new JpaQuery<>(new JPAQuery<>(em).select(expression), null, expression);
	}

	/**
	 * <p> 描述：多个查询项，每行为一个Tuple</p>
	 */
	public static JpaQuery<Tuple> select(EntityManager em, Expression<?>... expressions) {
		return new JpaQuery<>(new JPAQuery<>(em).select(expressions), null, expressions);
	}

	/**
	 * <p> 描述：查询实体（select entity from entity）</p>
	 */
	public static <T> JpaQuery<T> create(EntityManager em, EntityPath<T> entity) {
		// Selects the entity path and adds it as the from source in one step.
		return select(em, entity).from(entity);
	}

	public static JpaQuery<Void> delete(EntityManager em, EntityPath<?> entity) {
		return new JpaQuery<>(null, new JPADeleteClause(em, entity));
	}

	public JpaQuery<T> from(EntityPath<?>... sources) {
		query.from(sources);
		return this;
	}

	/**
	 * <p> 描述：查询条件，忽略为null的条件</p>
	 */
	public JpaQuery<T> where(Predicate... predicates) {
		// Null predicates are dropped, so optional filters can be passed as null, e.g. where(a,
		// null, b) applies only a and b.
		Predicate[] conditions = Arrays.stream(predicates).filter(Objects::nonNull).toArray(Predicate[]::new);
		if (delete != null) {
			delete.where(conditions);
		} else {
			query.where(conditions);
		}
		return this;
	}

	public JpaQuery<T> leftJoin(EntityPath<?> target) {
		query.leftJoin(target);
		return this;
	}

	public JpaQuery<T> innerJoin(EntityPath<?> target) {
		query.innerJoin(target);
		return this;
	}

	public JpaQuery<T> on(Predicate... conditions) {
		query.on(conditions);
		return this;
	}

	public JpaQuery<T> orderBy(OrderSpecifier<?>... orders) {
		query.orderBy(orders);
		return this;
	}

	public List<T> toList() {
		return query.fetch();
	}

	public T first() {
		// fetchFirst limits the query to one row and returns null when there is none.
		return query.fetchFirst();
	}

	/**
	 * <p> 描述：clazz为接口或行本身的类型时返回行本身，否则按属性名复制为clazz对象</p>
	 */
	@SuppressWarnings("unchecked")
	public <X> List<X> toList(Class<X> clazz) {
		List<T> rows = toList();
		// An interface target, or rows that are all already of clazz, returns the same list
		// through an unchecked cast; an empty result always takes this branch. Otherwise each row
		// is copied by property name into a new clazz object.
		if (clazz.isInterface() || rows.stream().allMatch(clazz::isInstance)) {
			return (List<X>) rows;
		}
		return ParseUtil.parseList(clazz, rows);
	}

	/**
	 * <p> 描述：每行一个Map，实体展开为其属性，其它查询项以别名或属性名为键</p>
	 */
	public List<Map<String, Object>> toListMap() {
		List<Map<String, Object>> result = new ArrayList<>();
		for (T row : toList()) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (int i = 0; i < selects.length; i++) {
				// With several select expressions the i-th Tuple slot is read; with one, the row
				// itself is the value.
				Object value = row instanceof Tuple ? ((Tuple) row).get(i, Object.class) : row;
				// Entity values are spread into their bean properties, so a later key with the
				// same name overwrites an earlier one; a null entity adds nothing.
				if (selects[i] instanceof EntityPath) {
					if (value != null) {
						map.putAll(BeanUtil.beanToMap(value));
					}
				} else {
					map.put(nameOf(selects[i]), value);
				}
			}
			result.add(map);
		}
		return result;
	}

	private static String nameOf(Expression<?> expression) {
		// An alias expression takes its key from the alias path in argument 1. Any other
		// expression must itself be a Path, or the cast fails with ClassCastException.
		if (expression instanceof Operation && ((Operation<?>) expression).getOperator() == Ops.ALIAS) {
			expression = ((Operation<?>) expression).getArg(1);
		}
		return ((Path<?>) expression).getMetadata().getName();
	}

	public QueryResult toQueryResult() {
		List<T> rows = toList();
		// total is the number of fetched rows, not the result of a separate count query.
		return new QueryResult(rows.size(), rows);
	}

	public Query createQuery() {
		// Builds the JPA Query from the current select state; valid only on select instances.
		return query.createQuery();
	}

	public long execute() {
		// Runs the delete and returns the number of rows affected; valid only on instances made by
		// delete.
		return delete.execute();
	}
}
