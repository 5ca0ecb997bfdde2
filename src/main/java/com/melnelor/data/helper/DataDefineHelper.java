/*
 * Converts metadata into DataDefine entities in two ways. A MetaObjectDTO is copied field by field
 * into a new DataDefineEntity, with its property list written out as XML layout content.
 * Separately, each metaData element under an XML root's metaDatas child is mapped to its own
 * entity.
 */
package com.melnelor.data.helper;

import com.melnelor.api.data.dto.MetaObjectDTO;
import com.melnelor.api.data.helper.MetaDataHelper;
import com.melnelor.common.util.DateUtil;
import com.melnelor.common.util.XmlUtil;
import com.melnelor.data.DataDefine;
import com.melnelor.data.entities.DataDefineEntity;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * <p> 描述: 数据定义相关的转换器 </br>
 */
public class DataDefineHelper {

	public static DataDefine convert2DataDefine(MetaObjectDTO metaObject) {
		
		DataDefine metaData = new DataDefineEntity();
		metaData.setId(metaObject.getId());
		metaData.setIdType(metaObject.getIdType());
		metaData.setDefineName(metaObject.getDefineName());
		metaData.setDescription(metaObject.getDescription());
		// A missing modify date falls back to the system time from DateUtil, so the entity always
		// carries one.
		metaData.setModifyDate(metaObject.getModifyDate()==null?DateUtil.getSysTime():metaObject.getModifyDate());
		metaData.setRepository(metaObject.getRepository());
		// The flag is stored as an integer: true becomes 1, false becomes 0.
		metaData.setSaveEnable(metaObject.getSaveEnable() ? 1:0);
		String xmlContent = MetaDataHelper.parsePropertyList2XmlStr(metaObject);
		metaData.setLayoutContent(xmlContent);
		return metaData;
	}

	public static List<DataDefine> Element2DataDefines(Element root) {
		
		List<DataDefine> dataDefines = new ArrayList<DataDefine>();
		
		Element dataDafineElement = root.element("metaDatas");
		// A root without a metaDatas child yields an empty list, never null.
		if(dataDafineElement == null){
			
			return dataDefines;
		}
		List<Element> elements = dataDafineElement.elements("metaData");
		for (Element element : elements) {
			
			dataDefines.add(XmlUtil.element2Object(element, new DataDefineEntity()));
		}
		return dataDefines;
	}
}
