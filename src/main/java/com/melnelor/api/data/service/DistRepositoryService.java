package com.melnelor.api.data.service;

/**
 * <p> 描述: 分布式数据仓库服务 </br>
 */
public interface DistRepositoryService {
}
