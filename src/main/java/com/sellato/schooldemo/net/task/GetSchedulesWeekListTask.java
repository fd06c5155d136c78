/*
 * Loads the list of schedule weeks for a login on a background thread and reports the success flag
 * and the list to a SchedulesHistoryWeekListActivity on the UI thread. Arguments are the activity,
 * the username and the password.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.SchedulesHistoryWeekListActivity;
import com.sellato.schooldemo.entity.SchedulesWeekList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;

public class GetSchedulesWeekListTask extends AsyncTask {
	private SchedulesHistoryWeekListActivity mActivity;
	private SchedulesWeekList schedulesWeekList;

	@Override
	protected Object doInBackground(Object... params) {
		mActivity = (SchedulesHistoryWeekListActivity) params[0];
		String username = params[1].toString();
		String password = params[2].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			schedulesWeekList = mService.getSchedulesWeekList(username, password);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			// schedulesWeekList stays null when false is reported.
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		mActivity.do_result((Boolean) result, schedulesWeekList);
		super.onPostExecute(result);
	}

}
