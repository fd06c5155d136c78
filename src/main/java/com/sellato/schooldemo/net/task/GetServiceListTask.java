/*
 * Fetches the service list for a login name and password in the background and reports it to a
 * ServiceMainView. The caller must pass, in order, the activity, the view, the login name and the
 * password. doInBackground casts and reads them by position and returns true only when
 * getServiceList threw nothing.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.entity.ServiceList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;
import com.sellato.schooldemo.view.ServiceMainView;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class GetServiceListTask extends AsyncTask {
	
	private MainActivity mActivity;
	private ServiceMainView mView;
	private ServiceList serviceList;
	
	@Override
	protected Object doInBackground(Object... params) {

		mActivity = (MainActivity) params[0];
		mView = (ServiceMainView) params[1];
		// toString on these arguments means a null name or password throws before any request is
		// made.
		String username = params[2].toString();
		String password = params[3].toString();
		BaseConnection appConnect = new BaseConnection();
		AllRequestService mService = new AllRequestService(appConnect);
		
		boolean result = false;
		try {
			serviceList = mService.getServiceList(username, password);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} catch (ParseException e) {
			e.printStackTrace();
			result = false;
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean questResult = (Boolean)result;
		// With no view given the result is dropped. A true flag can still come with a null list
		// when the server body is null.
		if(mView!=null){
			mView.do_result(questResult,serviceList);
		}
		super.onPostExecute(result);
	}
	
}
