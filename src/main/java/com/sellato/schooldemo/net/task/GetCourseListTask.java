/*
 * Fetches the course list for a username and password on a background thread, then hands the
 * outcome to a CourseListActivity or a CourseListView on the UI thread. execute must receive the
 * receiver, the username and the password in that order. doInBackground stores the receiver and
 * the list in fields that onPostExecute reads later.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.CourseListActivity;
import com.sellato.schooldemo.entity.CourseList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;
import com.sellato.schooldemo.view.CourseListView;

public class GetCourseListTask extends AsyncTask {
	private CourseListActivity mActivity;
	private CourseListView mView;
	private CourseList courseList;

	@Override
	protected Object doInBackground(Object... params) {
		// Any first argument that is not a CourseListActivity is cast to CourseListView, and
		// onPostExecute later reports to whichever of the two fields was set.
		if (params[0] instanceof CourseListActivity) {
			mActivity = (CourseListActivity) params[0];
		} else {
			mView = (CourseListView) params[0];
		}
		String username = params[1].toString();
		String password = params[2].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			courseList = mService.getCourseList(username, password);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure courseList stays null, so the receiver must check the flag before it uses
			// the list.
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean questResult = (Boolean) result;
		if (mView != null) {
			mView.do_result(questResult, courseList);
		} else {
			mActivity.do_result(questResult, courseList);
		}
		super.onPostExecute(result);
	}

}
