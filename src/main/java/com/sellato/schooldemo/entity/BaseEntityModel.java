package com.sellato.schooldemo.entity;

import org.json.JSONObject;

/**
 * 实体模型基接口
 * 
 */
public interface BaseEntityModel {

	/**
	 * 转换自JSONObject
	 * 
	 * @param json
	 */
	void hydrateFromJson(JSONObject json);
}
