/*
 * Reads three JSON arrays of function entries, "leaderFunctions", "studentFunctions" and
 * "teacherFunctions", into ServiceListItem lists. Each item gets a logo drawable from a
 * fifteen-step cycle, s_1 to s_15. The cycle runs across the groups as one sequence in the order
 * student, teacher, leader, so the earlier groups' lengths offset the later ones. For that reason
 * all three lengths are counted first, in a separate pass. A list is set only when its array is
 * present and non-empty; otherwise its field keeps its previous value, which is null on a fresh
 * instance.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceList implements BaseEntityModel {
	
	public List<ServiceListItem> mStudentList;
	public List<ServiceListItem> mLeaderList;
	public List<ServiceListItem> mTeacherList;

	@Override
	public void hydrateFromJson(JSONObject json) {
		// Each count stays 0 when its key is missing, holds a non-array value, or holds an empty
		// array; the group after it then gets no offset.
		int studentcount = 0;
		int teachercount = 0;
		int leadercount = 0;
		// has() alone is not enough, because a key holding a non-array makes optJSONArray return
		// null, which the next check skips.
		if (json != null && json.has("leaderFunctions")) {
			JSONArray infosJson = json.optJSONArray("leaderFunctions");
			if(infosJson!=null&&infosJson.length()>0){
				leadercount = infosJson.length();
			}

		}
		if (json != null && json.has("studentFunctions")) {
			JSONArray infosJson = json.optJSONArray("studentFunctions");
			if(infosJson!=null&&infosJson.length()>0){
				studentcount = infosJson.length();
			}

		}
		if (json != null && json.has("teacherFunctions")) {
			JSONArray infosJson = json.optJSONArray("teacherFunctions");
			if(infosJson!=null&&infosJson.length()>0){
				teachercount = infosJson.length();
			}

		}
		// Leaders come last in the cycle, so their logos are offset by students plus teachers.
		if (json != null && json.has("leaderFunctions")) {
			JSONArray infosJson = json.optJSONArray("leaderFunctions");

			if(infosJson!=null&&infosJson.length()>0){

				final ArrayList<ServiceListItem> infos = new ArrayList<ServiceListItem>(infosJson.length());


				for (int i = 0; i < infosJson.length(); i++) {
					JSONObject infoJson = infosJson.optJSONObject(i);

					final ServiceListItem info = new ServiceListItem();
					info.hydrateFromJson(infoJson);
					// Example: with 4 students and 3 teachers, the first leader gets (0+4+3)%15 =
					// 7, which is s_8. The index and counts are non-negative, so the remainder is
					// always 0 to 14 and one of the fifteen cases always matches.
					switch ((i+studentcount+teachercount)%15) {
					case 0:
						info.logoResId=R.drawable.s_1;
						break;
					case 1:
						info.logoResId=R.drawable.s_2;
						break;
					case 2:
						info.logoResId=R.drawable.s_3;
						break;
					case 3:
						info.logoResId=R.drawable.s_4;
						break;
					case 4:
						info.logoResId=R.drawable.s_5;
						break;
					case 5:
						info.logoResId=R.drawable.s_6;
						break;
					case 6:
						info.logoResId=R.drawable.s_7;
						break;
					case 7:
						info.logoResId=R.drawable.s_8;
						break;
					case 8:
						info.logoResId=R.drawable.s_9;
						break;
					case 9:
						info.logoResId=R.drawable.s_10;
						break;
					case 10:
						info.logoResId=R.drawable.s_11;
						break;
					case 11:
						info.logoResId=R.drawable.s_12;
						break;
					case 12:
						info.logoResId=R.drawable.s_13;
						break;
					case 13:
						info.logoResId=R.drawable.s_14;
						break;
					case 14:
						info.logoResId=R.drawable.s_15;
						break;
					default:
						break;
					}
					// The item is added even when its element was not a JSON object, so list
					// positions line up with array positions.
					infos.add(info);

				}

				// The published list cannot be changed through this field; the items inside it can
				// still be changed.
				mLeaderList = Collections.unmodifiableList(infos);
			}
		}
		if (json != null && json.has("studentFunctions")) {
			JSONArray infosJson = json.optJSONArray("studentFunctions");

			if(infosJson!=null&&infosJson.length()>0){

				final ArrayList<ServiceListItem> infos = new ArrayList<ServiceListItem>(infosJson.length());


				for (int i = 0; i < infosJson.length(); i++) {
					JSONObject infoJson = infosJson.optJSONObject(i);

					final ServiceListItem info = new ServiceListItem();
					info.hydrateFromJson(infoJson);
					// Students start the cycle at s_1. The sixteenth student (i = 15) wraps back
					// to s_1.
					switch (i%15) {
					case 0:
						info.logoResId=R.drawable.s_1;
						break;
					case 1:
						info.logoResId=R.drawable.s_2;
						break;
					case 2:
						info.logoResId=R.drawable.s_3;
						break;
					case 3:
						info.logoResId=R.drawable.s_4;
						break;
					case 4:
						info.logoResId=R.drawable.s_5;
						break;
					case 5:
						info.logoResId=R.drawable.s_6;
						break;
					case 6:
						info.logoResId=R.drawable.s_7;
						break;
					case 7:
						info.logoResId=R.drawable.s_8;
						break;
					case 8:
						info.logoResId=R.drawable.s_9;
						break;
					case 9:
						info.logoResId=R.drawable.s_10;
						break;
					case 10:
						info.logoResId=R.drawable.s_11;
						break;
					case 11:
						info.logoResId=R.drawable.s_12;
						break;
					case 12:
						info.logoResId=R.drawable.s_13;
						break;
					case 13:
						info.logoResId=R.drawable.s_14;
						break;
					case 14:
						info.logoResId=R.drawable.s_15;
						break;
					default:
						break;
					}
					infos.add(info);

				}
				mStudentList = Collections.unmodifiableList(infos);
			}
		}
		if (json != null && json.has("teacherFunctions")) {
			JSONArray infosJson = json.optJSONArray("teacherFunctions");

			if(infosJson!=null&&infosJson.length()>0){

				final ArrayList<ServiceListItem> infos = new ArrayList<ServiceListItem>(infosJson.length());


				for (int i = 0; i < infosJson.length(); i++) {
					JSONObject infoJson = infosJson.optJSONObject(i);

					final ServiceListItem info = new ServiceListItem();
					info.hydrateFromJson(infoJson);
					// Teachers continue right after the students. With 4 students, the first
					// teacher gets (0+4)%15 = 4, which is s_5, following the last student's s_4.
					switch ((i+studentcount)%15) {
					case 0:
						info.logoResId=R.drawable.s_1;
						break;
					case 1:
						info.logoResId=R.drawable.s_2;
						break;
					case 2:
						info.logoResId=R.drawable.s_3;
						break;
					case 3:
						info.logoResId=R.drawable.s_4;
						break;
					case 4:
						info.logoResId=R.drawable.s_5;
						break;
					case 5:
						info.logoResId=R.drawable.s_6;
						break;
					case 6:
						info.logoResId=R.drawable.s_7;
						break;
					case 7:
						info.logoResId=R.drawable.s_8;
						break;
					case 8:
						info.logoResId=R.drawable.s_9;
						break;
					case 9:
						info.logoResId=R.drawable.s_10;
						break;
					case 10:
						info.logoResId=R.drawable.s_11;
						break;
					case 11:
						info.logoResId=R.drawable.s_12;
						break;
					case 12:
						info.logoResId=R.drawable.s_13;
						break;
					case 13:
						info.logoResId=R.drawable.s_14;
						break;
					case 14:
						info.logoResId=R.drawable.s_15;
						break;
					default:
						break;
					}
					infos.add(info);

				}
				mTeacherList = Collections.unmodifiableList(infos);
			}
		}
	}

}
