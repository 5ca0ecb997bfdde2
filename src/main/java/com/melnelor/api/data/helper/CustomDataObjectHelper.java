/*
 * Loads the custom object list once from a JSON resource on the classpath, caches it in a static
 * field and looks entries up by name.
 */
package com.melnelor.api.data.helper;

import com.alibaba.fastjson.JSON;
import com.melnelor.api.data.dto.CustomDataObjectDTO;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * <p> 描述: 自定义对象注册表，读取 classpath 下的 customDataObjects.json </br>
 */
public class CustomDataObjectHelper {

	private static List<CustomDataObjectDTO> customDataObjects;

	public static synchronized List<CustomDataObjectDTO> getCustomDataObjectList() {
		// The class lock makes the first load run only once; later calls return the same cached
		// list.
		if (customDataObjects == null) {
			try (InputStream is = CustomDataObjectHelper.class.getResourceAsStream("/customDataObjects.json")) {
				// Reads the whole resource as UTF-8; if the resource is absent the stream is null
				// and reading it throws NullPointerException.
				customDataObjects = JSON.parseArray(new String(is.readAllBytes(), StandardCharsets.UTF_8), CustomDataObjectDTO.class);
			} catch (IOException e) {
				// Read failures are rethrown unchecked and leave the cache null, so the next call
				// tries the load again.
				throw new RuntimeException(e);
			}
		}
		return customDataObjects;
	}

	public static CustomDataObjectDTO getCustomDataObjectByName(String name) {
		// Exact, case-sensitive match returning the first hit or null; an entry whose name is null
		// throws.
		return getCustomDataObjectList().stream().filter(o -> o.getName().equals(name)).findFirst().orElse(null);
	}
}
