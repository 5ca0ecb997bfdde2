package com.melnelor.data.services.impl;

import com.melnelor.api.data.service.DistRepositoryService;

import org.springframework.stereotype.Service;

/**
 * <p> 描述: 分布式数据仓库服务（本服务即唯一的数据仓库，无需分发） </br>
 */
@Service
public class DistRepositoryServiceImpl implements DistRepositoryService {
}
