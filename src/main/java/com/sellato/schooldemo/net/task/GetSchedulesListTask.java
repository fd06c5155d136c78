/*
 * Loads the schedule list for one week on a background thread and reports the success flag and the
 * list to a SchedulesListActivity on the UI thread. Arguments are the activity, the username, the
 * password and the week schedule id, in that order.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.SchedulesListActivity;
import com.sellato.schooldemo.entity.SchedulesList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;

public class GetSchedulesListTask extends AsyncTask {
	private SchedulesListActivity mActivity;
	private SchedulesList schedulesList;

	@Override
	protected Object doInBackground(Object... params) {
		mActivity = (SchedulesListActivity) params[0];
		String username = params[1].toString();
		String password = params[2].toString();
		String weekScheduleId = params[3].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			// The week id passes through as the text given to execute; it is not parsed or checked
			// here.
			schedulesList = mService.getSchedulesList(username, password, weekScheduleId);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		mActivity.do_result((Boolean) result, schedulesList);
		super.onPostExecute(result);
	}

}
