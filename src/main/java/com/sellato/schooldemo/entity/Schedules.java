/*
 * Schedule entry for one meeting, filled by hydrateFromJson from a single JSON object. Each of its
 * seven string fields is read through JSONUtil.optString under a key identical to the field name.
 * Adding a field therefore means adding both the declaration and its read.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

/**
 * 
 * 描述：日程安排
 */
public class Schedules implements BaseEntityModel {
	public String content;
	public String meetingDate;
	public String meetingTime;
	public String meetingPlace;
	public String manager;
	public String participant;
	public String publishDeptName;
	
	@Override
	public void hydrateFromJson(JSONObject json) {
		this.content = JSONUtil.optString(json, "content");
		this.meetingDate = JSONUtil.optString(json, "meetingDate");
		this.meetingTime = JSONUtil.optString(json, "meetingTime");
		this.meetingPlace = JSONUtil.optString(json, "meetingPlace");
		this.manager = JSONUtil.optString(json, "manager");
		this.participant = JSONUtil.optString(json, "participant");
		this.publishDeptName = JSONUtil.optString(json, "publishDeptName");
	}
}
