/*
 * Loads a notice's content on a background thread and passes the success flag and the content to a
 * NoticeDetailActivity on the UI thread. Arguments are the activity, the notice id, the username
 * and the password.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.NoticeDetailActivity;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;

public class GetNoticeDetailTask extends AsyncTask {
	private NoticeDetailActivity mActivity;
	private String content;

	@Override
	protected Object doInBackground(Object... params) {
		mActivity = (NoticeDetailActivity) params[0];
		String noticeId = params[1].toString();
		String username = params[2].toString();
		String password = params[3].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			// The service takes the login first and the notice id last, which is a different order
			// from the task's own arguments.
			content = mService.getNoticeDetail(username, password, noticeId);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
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
