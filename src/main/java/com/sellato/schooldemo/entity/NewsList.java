/*
 * Parses a JSON "newsList" array into NewsListItem objects, one per entry in array order. The
 * result is exposed as the read-only mNews list.
 */
package com.sellato.schooldemo.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 描述：新闻列表
 */
public class NewsList implements BaseEntityModel {
	public List<NewsListItem> mNews;
	@Override
	public void hydrateFromJson(JSONObject json) {
		if (json != null) {
			// mNews stays null when json is null or has no "newsList" array.
			if (json.optJSONArray("newsList") != null) {
				JSONArray infosJson = json.optJSONArray("newsList");
				// Pre-sized to the array length, because each entry yields exactly one item.
				ArrayList<NewsListItem> infos = new ArrayList<NewsListItem>(infosJson.length());
				for (int i = 0; i < infosJson.length(); i++) {
					JSONObject infoJson = infosJson.optJSONObject(i);
					NewsListItem info = new NewsListItem();
					info.hydrateFromJson(infoJson);
					infos.add(info);
				}
				this.mNews = Collections.unmodifiableList(infos);
			}
		}

	}

}
