/*
 * Logs in with a username and password on a background thread and hands the success flag and the
 * returned User to a LoginActivity on the UI thread. Arguments are the activity, the username and
 * the password, in that order.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.LoginActivity;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;

public class LoginTask extends AsyncTask {
	private LoginActivity mActivity;
	private User user;

	@Override
	protected Object doInBackground(Object... params) {
		mActivity = (LoginActivity) params[0];
		String username = params[1].toString();
		String password = params[2].toString();
		AllRequestService mService = new AllRequestService(new BaseConnection());
		boolean result = false;
		try {
			user = mService.login(username, password);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the service, network or parsing alike, becomes false, and user
			// stays null.
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		mActivity.do_result((Boolean) result, user);
		super.onPostExecute(result);
	}

}
