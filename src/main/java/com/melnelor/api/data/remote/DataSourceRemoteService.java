package com.melnelor.api.data.remote;

import com.melnelor.api.data.dto.DataRepositoryDTO;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p> 描述: 数据源远程服务 </br>
 */
public interface DataSourceRemoteService {

	/**
	 * <p> 描述：根据名称返回数据存储库</p>
	 */
	@GetMapping("getDataRepositoryByName")
	DataRepositoryDTO getDataRepositoryByName(@RequestParam("repositoryName") String repositoryName);
}
