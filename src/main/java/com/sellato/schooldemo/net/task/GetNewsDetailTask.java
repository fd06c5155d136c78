/*
 * Loads a news item's content by its id on a background thread and passes the success flag and the
 * content to a NewsDetailActivity on the UI thread. Arguments are the activity, then the news id;
 * no login is needed.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.NewsDetailActivity;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;

public class GetNewsDetailTask extends AsyncTask {
	private NewsDetailActivity mActivity;
	private String content;

	@Override
	protected Object doInBackground(Object... params) {
		mActivity = (NewsDetailActivity) params[0];
		String newsId = params[1].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			content = mService.getNewsDetail(newsId);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure content stays null, and the activity gets false together with it.
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		mActivity.do_result((Boolean) result, content);
		super.onPostExecute(result);
	}

}
