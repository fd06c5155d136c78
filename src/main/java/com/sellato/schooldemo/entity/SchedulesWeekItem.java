/*
 * Holds one week summary, copying five JSON values through JSONUtil.optString; scheduleCount is
 * kept as a string, not a number.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

public class SchedulesWeekItem implements BaseEntityModel{
	public String schedulesWeekId;
	public String title;
	public String startDate;
	public String endDate;
	public String scheduleCount;
	@Override
	public void hydrateFromJson(JSONObject json) {
		// The key "id" fills schedulesWeekId; every other key matches its field name.
		schedulesWeekId = JSONUtil.optString(json, "id");
		title = JSONUtil.optString(json, "title");
		startDate = JSONUtil.optString(json, "startDate");
		endDate = JSONUtil.optString(json, "endDate");
		scheduleCount = JSONUtil.optString(json, "scheduleCount");
	}
	
}
