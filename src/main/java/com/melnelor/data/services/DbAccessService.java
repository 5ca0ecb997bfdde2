package com.melnelor.data.services;

import javax.persistence.EntityManager;

/**
 * <p> 描述: 基础能力组件服务</br>
 */
public interface DbAccessService {

	/**
	 * Gives callers the JPA EntityManager for the repository with the given name.
	 */
	EntityManager getEntityManager(String repositroryName);
}
