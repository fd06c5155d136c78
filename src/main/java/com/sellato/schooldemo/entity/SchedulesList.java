/*
 * Parses the "schedules" array of a JSON object into Schedules entries and sorts them into seven
 * day slots, chosen by the value 1 to 7 that Utils.getWeek returns for each entry's meetingDate.
 * Each placed entry also sets the mDate of all seven slots, using Utils.getBeforeAfterDate day
 * offsets from its own meetingDate. The slots therefore hold consecutive dates around that entry.
 * The result is published as an unmodifiable list in mDaySchedules.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchedulesList implements BaseEntityModel{

	/**
	 * Seven slots in the order of getWeek values 1 to 7. It is null until a hydrate call finds a
	 * "schedules" array.
	 */
	public List<SchedulesDayList> mDaySchedules;
	
	@Override
	public void hydrateFromJson(JSONObject json) {
		// When json is null or has no "schedules" array, mDaySchedules keeps its previous value,
		// which is null on a fresh instance.
		if (json != null && json.optJSONArray("schedules") != null) {
			JSONArray infosJson = json.optJSONArray("schedules");

			// All entries are parsed first, in array order, before any of them is sorted into a
			// slot.
			final ArrayList<Schedules> infos = new ArrayList<Schedules>(
					infosJson.length());

			// The slots are created up front, so every one of the seven exists even when no
			// schedule falls on it. Each is built with its index 1 to 7 and an empty string, and
			// keeps that until a placed schedule overwrites mDate.
			final ArrayList<SchedulesDayList> dayinfos = new ArrayList<SchedulesDayList>(7);
			dayinfos.add(new SchedulesDayList(1,""));
			dayinfos.add(new SchedulesDayList(2,""));
			dayinfos.add(new SchedulesDayList(3,""));
			dayinfos.add(new SchedulesDayList(4,""));
			dayinfos.add(new SchedulesDayList(5,""));
			dayinfos.add(new SchedulesDayList(6,""));
			dayinfos.add(new SchedulesDayList(7,""));
			

			for (int i = 0; i < infosJson.length(); i++) {
				// optJSONObject yields null for an element that is not an object. That null is
				// handed to Schedules.hydrateFromJson as is, and the entry is still added.
				JSONObject infoJson = infosJson.optJSONObject(i);

				final Schedules info = new Schedules();
				info.hydrateFromJson(infoJson);

				infos.add(info);

			}
			
			// Slot k (0-based) gets meetingDate shifted by k minus (weekValue minus 1) days.
			// Example: if getWeek gives 3 for date D, the entry joins slot 2, and the slots get
			// D-2, D-1, D, D+1, D+2, D+3 and D+4. Every matched entry rewrites all seven dates, so
			// the last matched entry in array order decides the final dates.
			for(int i = 0; i < infos.size(); i++){
				switch (Utils.getWeek(infos.get(i).meetingDate)) {
				case 1:
					dayinfos.get(0).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= infos.get(i).meetingDate;
					dayinfos.get(1).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 1);
					dayinfos.get(2).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 2);
					dayinfos.get(3).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 3);
					dayinfos.get(4).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 4);
					dayinfos.get(5).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 5);
					dayinfos.get(6).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 6);
					break;
				case 2:
					dayinfos.get(1).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -1);
					dayinfos.get(1).mDate= infos.get(i).meetingDate;
					dayinfos.get(2).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 1);
					dayinfos.get(3).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 2);
					dayinfos.get(4).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 3);
					dayinfos.get(5).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 4);
					dayinfos.get(6).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 5);
					break;
				case 3:
					dayinfos.get(2).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -2);
					dayinfos.get(1).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -1);
					dayinfos.get(2).mDate= infos.get(i).meetingDate;
					dayinfos.get(3).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 1);
					dayinfos.get(4).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 2);
					dayinfos.get(5).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 3);
					dayinfos.get(6).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 4);
					break;
				case 4:
					dayinfos.get(3).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -3);
					dayinfos.get(1).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -2);
					dayinfos.get(2).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -1);
					dayinfos.get(3).mDate= infos.get(i).meetingDate;
					dayinfos.get(4).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 1);
					dayinfos.get(5).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 2);
					dayinfos.get(6).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 3);
					break;
				case 5:
					dayinfos.get(4).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -4);
					dayinfos.get(1).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -3);
					dayinfos.get(2).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -2);
					dayinfos.get(3).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -1);
					dayinfos.get(4).mDate= infos.get(i).meetingDate;
					dayinfos.get(5).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 1);
					dayinfos.get(6).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 2);
					break;
				case 6:
					dayinfos.get(5).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -5);
					dayinfos.get(1).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -4);
					dayinfos.get(2).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -3);
					dayinfos.get(3).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -2);
					dayinfos.get(4).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -1);
					dayinfos.get(5).mDate= infos.get(i).meetingDate;
					dayinfos.get(6).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, 1);
					break;
				case 7:
					dayinfos.get(6).mSchedules.add(infos.get(i));
					dayinfos.get(0).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -6);
					dayinfos.get(1).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -5);
					dayinfos.get(2).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -4);
					dayinfos.get(3).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -3);
					dayinfos.get(4).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -2);
					dayinfos.get(5).mDate= Utils.getBeforeAfterDate(infos.get(i).meetingDate, -1);
					dayinfos.get(6).mDate= infos.get(i).meetingDate;
					break;
				// A getWeek value outside 1 to 7 drops the schedule from every slot and leaves all
				// dates unchanged.
				default:
					break;
				}
			}
	
			// Only the outer list is wrapped; each slot's mSchedules stays the list the entries
			// were added to.
			mDaySchedules = Collections.unmodifiableList(dayinfos);
			
		}
	}

}
