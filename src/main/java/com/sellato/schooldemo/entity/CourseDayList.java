/*
 * Holds the courses of one weekday (CourseList numbers these 1 to 7) in a list that starts empty;
 * hydrateFromJson does nothing.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseDayList implements BaseEntityModel {

	public List<CourseItem> mCourses;
	public int mWeek;

	public CourseDayList(int week){
		mWeek = week;
		mCourses = new ArrayList<CourseItem>();
	}
	
	@Override
	public void hydrateFromJson(JSONObject json) {
		
	}

}
