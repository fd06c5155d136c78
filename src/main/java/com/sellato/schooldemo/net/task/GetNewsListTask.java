/*
 * Loads the news list off the UI thread and hands the outcome to whichever caller started it.
 * doInBackground takes the caller from params[0], fetches through a new AllRequestService, and
 * returns true only if no exception escaped. onPostExecute passes that flag and the list to the
 * view if one was given, otherwise to the activity.
 */
package com.sellato.schooldemo.net.task;

import android.os.AsyncTask;

import com.sellato.schooldemo.activity.BeforeNewsActivity;
import com.sellato.schooldemo.entity.NewsList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.net.BaseConnection;
import com.sellato.schooldemo.view.NewsListView;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class GetNewsListTask extends AsyncTask {
	private BeforeNewsActivity mActivity;
	private NewsListView mView;
	private NewsList newsList;
	
	@Override
	protected Object doInBackground(Object... params) {
		// Anything that is not a BeforeNewsActivity is cast to NewsListView, so any other argument
		// fails with ClassCastException.
		if(params[0] instanceof BeforeNewsActivity){
			mActivity = (BeforeNewsActivity)params[0];
		}else{
			mView = (NewsListView)params[0];
		}
		BaseConnection appConnect = new BaseConnection();
		AllRequestService mService = new AllRequestService(appConnect);
		boolean result = false;
		try {
			newsList = mService.getNewsList();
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
		// The flag can be true while newsList is null, because a body of null hydrates to null.
		boolean questResult = (Boolean)result;
		if(mView!=null){
			mView.do_result(questResult,newsList);
		}else{
			mActivity.do_result(questResult,newsList);
		}
		super.onPostExecute(result);
	}
	
}
