package com.melnelor.api.data.remote;

/**
 * <p> 描述: 元数据远程服务（接口均由MetaDataController自身映射） </br>
 */
public interface MetaDataRemoteService {
}
