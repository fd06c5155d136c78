/*
 * News record filled from one JSON object through JSONUtil.optString. The key "id" maps to newsId,
 * and every other field reads the key with its own name.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

/**
 * 描述：新闻列表词条
 */
public class NewsListItem implements BaseEntityModel {
	public String newsId;
	public String title;
	public String publishDate;
	public String newsContent;
	public String publishDept;
	public String author;

	@Override
	public void hydrateFromJson(JSONObject json) {
		this.newsId = JSONUtil.optString(json, "id");
		this.title = JSONUtil.optString(json, "title");
		this.publishDate = JSONUtil.optString(json, "publishDate");
		this.newsContent = JSONUtil.optString(json, "newsContent");
		this.publishDept = JSONUtil.optString(json, "publishDept");
		this.author = JSONUtil.optString(json, "author");
	}

}
