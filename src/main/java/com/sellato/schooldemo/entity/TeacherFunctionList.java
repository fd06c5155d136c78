/*
 * Parses the "notices" array of a JSON object into NoticeListItem entries, each hydrated in array
 * order. The entries are stored as an unmodifiable list in mNotices.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherFunctionList implements BaseEntityModel {
	
	public List<NoticeListItem> mNotices;
	
	@Override
	public void hydrateFromJson(JSONObject json) {
		// Without a "notices" array, mNotices keeps its previous value, which is null on a fresh
		// instance.
		if (json != null && json.optJSONArray("notices") != null) {
			JSONArray infosJson = json.optJSONArray("notices");

			final ArrayList<NoticeListItem> infos = new ArrayList<NoticeListItem>(
					infosJson.length());

			for (int i = 0; i < infosJson.length(); i++) {
				// optJSONObject yields null for a non-object element, yet an item is still created
				// and added for it. This keeps the list length equal to the array length.
				JSONObject infoJson = infosJson.optJSONObject(i);

				final NoticeListItem info = new NoticeListItem();
				info.hydrateFromJson(infoJson);

				infos.add(info);

			}

			mNotices = Collections.unmodifiableList(infos);
		}
	}

}
