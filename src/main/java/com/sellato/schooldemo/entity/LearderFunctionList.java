/*
 * Parses a JSON "notices" array into NoticeListItem objects, one per entry in array order. The
 * result is exposed as the read-only mNotices list.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：领导功能
 */
public class LearderFunctionList implements BaseEntityModel {
	public List<NoticeListItem> mNotices;

	@Override
	public void hydrateFromJson(JSONObject json) {
		if (json != null) {
			// mNotices stays null when json is null or has no "notices" array.
			if (json.optJSONArray("notices") != null) {
				JSONArray infosJson = json.optJSONArray("notices");
				ArrayList<NoticeListItem> infos = new ArrayList<NoticeListItem>(
						infosJson.length());

				// Each array entry adds exactly one item, so the list size matches the array
				// length.
				for (int i = 0; i < infosJson.length(); i++) {
					JSONObject infoJson = infosJson.optJSONObject(i);
					NoticeListItem info = new NoticeListItem();
					info.hydrateFromJson(infoJson);
					infos.add(info);
				}
				this.mNotices = Collections.unmodifiableList(infos);
			}
		}
	}
}
