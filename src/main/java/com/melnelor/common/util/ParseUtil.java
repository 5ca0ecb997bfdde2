/*
 * Copies beans by matching property names with Spring's BeanUtils, one at a time or over lists,
 * and can convert named list properties element by element. Null input gives null output, not an
 * empty result.
 */
package com.melnelor.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * <p> 描述: 对象转换工具，按属性名复制 </br>
 */
public class ParseUtil {

	public static <T> List<T> toList(Class<T> clazz, T[] array) {
		// Returns a mutable ArrayList copy instead of the fixed-size Arrays.asList view.
		return array == null ? null : new ArrayList<>(Arrays.asList(array));
	}

	/**
	 * <p> 描述：按属性名把source复制到新的clazz对象</p>
	 * @param ignoredProperties 不复制的属性
	 */
	public static <T> T parseValue(Class<T> clazz, Object source, String... ignoredProperties) {
		if (source == null) {
			return null;
		}
		// clazz needs an accessible no-argument constructor, or instantiateClass throws.
		T target = BeanUtils.instantiateClass(clazz);
		// Only properties readable on the source and writable on the target with assignable types
		// are copied.
		BeanUtils.copyProperties(source, target, ignoredProperties);
		return target;
	}

	public static <T> List<T> parseList(Class<T> clazz, List<?> list) {
		return parseList(clazz, list, null);
	}

	/**
	 * <p> 描述：按属性名复制列表</p>
	 * @param nestedListTypes 列表属性名与其元素类型，这些属性逐个元素转换
	 */
	public static <T> List<T> parseList(Class<T> clazz, List<?> list, Map<String, Class> nestedListTypes) {
		if (list == null) {
			return null;
		}
		List<T> result = new ArrayList<>();
		for (Object source : list) {
			T target = parseValue(clazz, source);
			if (nestedListTypes != null) {
				// After the flat copy, each named list property is replaced by its elements
				// converted to the mapped type; a null source list stays null.
				BeanWrapperImpl from = new BeanWrapperImpl(source);
				BeanWrapperImpl to = new BeanWrapperImpl(target);
				nestedListTypes.forEach((property, type) ->
						to.setPropertyValue(property, parseList(type, (List<?>) from.getPropertyValue(property))));
			}
			result.add(target);
		}
		return result;
	}
}
