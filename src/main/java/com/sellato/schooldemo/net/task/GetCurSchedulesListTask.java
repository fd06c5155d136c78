/*
 * Fetches the current schedule list on a background thread and reports it on the UI thread to a
 * SchedulesListActivity or a SchedulesListView. The caller passes the receiver, the username and
 * the password in that order. The receiver and the fetched list live in fields between
 * doInBackground and onPostExecute.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.SchedulesListActivity;
import com.sellato.schooldemo.entity.SchedulesList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;
import com.sellato.schooldemo.view.SchedulesListView;

public class GetCurSchedulesListTask extends AsyncTask {
	private SchedulesListActivity mActivity;
	private SchedulesListView mView;
	private SchedulesList schedulesList;

	@Override
	protected Object doInBackground(Object... params) {
		// Only one of mActivity and mView is set; onPostExecute tests mView first to choose the
		// receiver.
		if (params[0] instanceof SchedulesListActivity) {
			mActivity = (SchedulesListActivity) params[0];
		} else {
			mView = (SchedulesListView) params[0];
		}
		String username = params[1].toString();
		String password = params[2].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			schedulesList = mService.getCurSchedulesList(username, password);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			// With the flag false, schedulesList is null on the receiver's side.
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean questResult = (Boolean) result;
		if (mView != null) {
			mView.do_result(questResult, schedulesList);
		} else {
			mActivity.do_result(questResult, schedulesList);
		}
		super.onPostExecute(result);
	}

}
