/*
 * Flat course record filled from one JSON object. Each string field is read through
 * JSONUtil.optString under the key with the same name as the field.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

/**
 * 
 * 描述：课程Item
 */
public class CourseItem implements BaseEntityModel{
	//课程名称
	public String courseName;
	//课程编号
	public String courseNum;
	//课程学时
	public String count;
	//课程地点
	public String place;
	//课程开始时间
	public String start;
	//课程老师
	public String teacherName;
	//周个数
	public String week;
	//周几
	public String weekDay;
	
	@Override
	public void hydrateFromJson(JSONObject json) {
		this.courseName = JSONUtil.optString(json, "courseName");
		this.courseNum = JSONUtil.optString(json, "courseNum");
		this.count = JSONUtil.optString(json, "count");
		this.place = JSONUtil.optString(json, "place");
		this.start = JSONUtil.optString(json, "start");
		this.teacherName = JSONUtil.optString(json, "teacherName");
		this.week = JSONUtil.optString(json, "week");
		// weekDay keeps the day number as a string; CourseList parses it to choose which day
		// bucket the course joins.
		this.weekDay = JSONUtil.optString(json, "weekDay");
	}

}
