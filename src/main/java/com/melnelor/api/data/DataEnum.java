package com.melnelor.api.data;

/**
 * <p> 描述: 数据组件常量 </br>
 */
public class DataEnum {

	/**
	 * 数据源类型：JNDI
	 */
	public static final String DataSourceType_Jndi = "JNDI";
}
