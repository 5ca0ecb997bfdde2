/*
 * Holds meta objects in a concurrent map keyed by lower-cased definition name, filled and
 * overwritten through the update method.
 */
package com.melnelor.api.data.dto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p> 描述: 数据仓库下的元对象（按名称） </br>
 */
public class MetaRepositoryDTO {

	private final Map<String, MetaObjectDTO> metaObjectMap = new ConcurrentHashMap<>();

	/**
	 * <p> 描述：按元对象名称更新元对象</p>
	 */
	public void updateMetaObjectMap(List<MetaObjectDTO> metaObjects) {
		for (MetaObjectDTO metaObject : metaObjects) {
			// Keys are lower-cased with the default locale, so Order and ORDER replace each other;
			// a null list, element or name throws NullPointerException.
			metaObjectMap.put(metaObject.getDefineName().toLowerCase(), metaObject);
		}
	}
}
