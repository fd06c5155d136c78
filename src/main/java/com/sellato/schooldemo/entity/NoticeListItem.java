/*
 * Notice record filled from JSON that is either the notice itself or a wrapper holding it under
 * "notice". The key "id" maps to noticeId, and every other field reads its own name.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

public class NoticeListItem implements BaseEntityModel {

	public String noticeId;
	public String title;
	public String content;
	public String publishDateTime;
	public String publishDetpName;
	public String viewCount;

	@Override
	public void hydrateFromJson(JSONObject jsonIn) {
		JSONObject json = jsonIn;
		// Example: {"notice":{"id":"7"}} reads id from the inner object. If "notice" is not an
		// object, optJSONObject gives null and the fields are read from null.
		if (json != null && json.has("notice")) {
			json = json.optJSONObject("notice");
		}
		this.noticeId = JSONUtil.optString(json, "id");
		this.title = JSONUtil.optString(json, "title");
		this.content = JSONUtil.optString(json, "content");
		this.publishDateTime = JSONUtil.optString(json, "publishDateTime");
		this.publishDetpName = JSONUtil.optString(json, "publishDetpName");
		this.viewCount = JSONUtil.optString(json, "viewCount");
	}

}
