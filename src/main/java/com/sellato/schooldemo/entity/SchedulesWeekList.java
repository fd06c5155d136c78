/*
 * Builds SchedulesWeekItem entries from the "weekSchedules" array of a JSON object, hydrating each
 * element in array order. The entries are stored as an unmodifiable list in mSchedulesWeeks.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchedulesWeekList implements BaseEntityModel {
	public List<SchedulesWeekItem> mSchedulesWeeks;
	@Override
	public void hydrateFromJson(JSONObject json) {
		// With no "weekSchedules" array, mSchedulesWeeks stays as it was, null on a fresh instance.
		if (json != null && json.optJSONArray("weekSchedules") != null) {
			JSONArray infosJson = json.optJSONArray("weekSchedules");

			final ArrayList<SchedulesWeekItem> infos = new ArrayList<SchedulesWeekItem>(
					infosJson.length());


			for (int i = 0; i < infosJson.length(); i++) {
				// A non-object element gives null here, but an item is still created and added for
				// it. This keeps the list length equal to the array length.
				JSONObject infoJson = infosJson.optJSONObject(i);

				final SchedulesWeekItem info = new SchedulesWeekItem();
				info.hydrateFromJson(infoJson);

				infos.add(info);

			}
	
			mSchedulesWeeks = Collections.unmodifiableList(infos);
		}
	}

}
