/*
 * Groups the Schedules of one day, tagged with a week number and a date string. The list starts
 * empty, and hydrateFromJson leaves the object unchanged.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchedulesDayList implements BaseEntityModel {
	public List<Schedules> mSchedules;
	public int mWeek;
	public String mDate;

	public SchedulesDayList(int week,String date){
		mWeek = week;
		mDate = date;
		mSchedules = new ArrayList<Schedules>();
	}

	@Override
	public void hydrateFromJson(JSONObject json) {
		
	}

}
