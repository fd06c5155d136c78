/*
 * Holds one function entry: name and url come from "functionName" and "functionUrl", while
 * logoResId is left for the caller to assign.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

public class ServiceListItem implements BaseEntityModel{
	public String name;
	public String url;
	public int logoResId;
	@Override
	public void hydrateFromJson(JSONObject json) {
		name = JSONUtil.optString(json, "functionName");
		url = JSONUtil.optString(json, "functionUrl");
	}
	
}
