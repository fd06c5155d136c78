/*
 * Parses a JSON "courses" array into CourseItem objects and sorts them into seven CourseDayList
 * buckets numbered 1 to 7. The buckets are exposed as the read-only mDayCourses. Each course goes
 * to the bucket matching its weekDay string, keeping array order within a bucket.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseList implements BaseEntityModel {

	public List<CourseDayList> mDayCourses;

	@Override
	public void hydrateFromJson(JSONObject json) {
		if (json != null) {
			// Without a "courses" array, mDayCourses stays null.
			if (json.optJSONArray("courses") != null) {
				JSONArray infosJson = json.optJSONArray("courses");
				ArrayList<CourseItem> infos = new ArrayList<CourseItem>(
						infosJson.length());
				// Bucket index is the day number minus one, so weekDay "3" lands at index 2.
				ArrayList<CourseDayList> dayinfos = new ArrayList<CourseDayList>(
						7) ;
				CourseDayList mon = new CourseDayList(1);
				CourseDayList tue = new CourseDayList(2);
				CourseDayList wed = new CourseDayList(3);
				CourseDayList thu = new CourseDayList(4);
				CourseDayList fri = new CourseDayList(5);
				CourseDayList sat = new CourseDayList(6);
				CourseDayList sun = new CourseDayList(7);
				dayinfos.add(mon) ;
				dayinfos.add(tue) ;
				dayinfos.add(wed) ;
				dayinfos.add(thu) ;
				dayinfos.add(fri) ;
				dayinfos.add(sat) ;
				dayinfos.add(sun) ;
				for (int i = 0; i < infosJson.length(); i++) {
					// optJSONObject gives null for a non-object entry, and that null is passed on
					// to CourseItem.hydrateFromJson.
					JSONObject infoJson = infosJson.optJSONObject(i);
					CourseItem info = new CourseItem();
					info.hydrateFromJson(infoJson);
					infos.add(info);
				}
				
				for(int j = 0; j < infos.size(); j++) {
					// A weekDay outside 1 to 7 matches no case, and that course is dropped. A
					// weekDay that is not an integer string makes Integer.valueOf throw
					// NumberFormatException, which leaves mDayCourses as it was.
					switch (Integer.valueOf(infos.get(j).weekDay)) {
					case 1:
						dayinfos.get(0).mCourses.add(infos.get(j));
						break;
					case 2:
						dayinfos.get(1).mCourses.add(infos.get(j));
						break;
					case 3:
						dayinfos.get(2).mCourses.add(infos.get(j));
						break;
					case 4:
						dayinfos.get(3).mCourses.add(infos.get(j));
						break;
					case 5:
						dayinfos.get(4).mCourses.add(infos.get(j));
						break;
					case 6:
						dayinfos.get(5).mCourses.add(infos.get(j));
						break;
					case 7:
						dayinfos.get(6).mCourses.add(infos.get(j));
						break;
					}
				}
				
				// Only the outer list is read-only; each day's mCourses list can still be
				// modified.
				this.mDayCourses = Collections.unmodifiableList(dayinfos);
			}
		}

	}

}
