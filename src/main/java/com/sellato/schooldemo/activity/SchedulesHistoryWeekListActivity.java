/*
 * Lists past schedule weeks in a pull-to-refresh list; tapping a week opens SchedulesListActivity
 * in history mode for that week's id. Loading starts 100 ms after init through a Handler message
 * and runs GetSchedulesWeekListTask with the current user's credentials. The result ends in
 * do_result, which replaces mSchedulesWeeks and pushes it into the adapter. Because both the
 * adapter and the click handler read mSchedulesWeeks, a list position is also an index into it. A
 * header pull reloads the whole list, while the footer is hidden and finishes at once, so there is
 * no paging.
 */
package com.sellato.schooldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.adapter.SchedulesWeekListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.SchedulesWeekItem;
import com.sellato.schooldemo.entity.SchedulesWeekList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetSchedulesWeekListTask;
import com.sellato.schooldemo.view.PullToRefreshView;
import com.sellato.schooldemo.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史日程周列表
 */
public class SchedulesHistoryWeekListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private MyApplication myApplication;
	/**
	 * The placeholder User is replaced in onCreate by the application's current user before any
	 * request is made.
	 */
	private User curuser = new User();
	private ListView mListView;
	private PullToRefreshView refreshView;
	/**
	 * Starts empty, so taps before the first load finishes are ignored by the size check in the
	 * click handler.
	 */
	private List<SchedulesWeekItem> mSchedulesWeeks = new ArrayList<SchedulesWeekItem>();
	private SchedulesWeekListAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.before_login_news_list);
		myApplication = (MyApplication) getApplication();
        curuser = myApplication.getCurrentUser();
        init();
	} 

	private void init() {
		Title mTitle = (Title) findViewById(R.id.title_layout);

		mTitle.setTitleText("历史日程");
		mTitle.setBackButtonVisibility(View.VISIBLE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);
		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The footer is hidden because onFooterRefresh loads nothing.
		refreshView.setFooterViewVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list_content);
		mAdapter = new SchedulesWeekListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used as an index into mSchedulesWeeks, which works because
				// refreshData gives the adapter this same list.
				if (mSchedulesWeeks != null && mSchedulesWeeks.size() > 0) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(SchedulesHistoryWeekListActivity.this,
							SchedulesListActivity.class);
					// The "history" marker makes SchedulesListActivity fetch the given weekid and
					// hide its History button.
					intent.putExtra("from", "history");
					intent.putExtra("weekid", mSchedulesWeeks.get(position).schedulesWeekId);
					startActivity(intent);
				}

			}
		});

		Handler mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 10000 only has to match the code sent below; no other message is handled.
				if (msg.what == 10000) {
					showProgressDialog(true);
					initData(true);
				}
			}

		};
		// The first load runs 100 ms later on this thread's Looper instead of directly inside
		// onCreate.
		mhandler.sendEmptyMessageDelayed(10000, 100);

	}
	
	private void refreshData() {
		// Only a guard; do_result always assigns a new list before calling this.
		if(mSchedulesWeeks==null)
			return;

		mAdapter.setData(mSchedulesWeeks);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Both refresh indicators are completed first, whichever gesture started the load. On success
	 * the list is always rebuilt, so a null or empty mDatas clears the screen; on failure the old
	 * list stays and a toast is shown.
	 */
	public void do_result(boolean isOK, SchedulesWeekList mDatas) {
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (isOK) {
			mSchedulesWeeks = new ArrayList<SchedulesWeekItem>();
			if (mDatas != null&& mDatas.mSchedulesWeeks!=null)
				if (mDatas.mSchedulesWeeks.size() > 0)
					mSchedulesWeeks.addAll(mDatas.mSchedulesWeeks);
			refreshData();
		} else {
			Toast.makeText(SchedulesHistoryWeekListActivity.this, R.string.load_data_error,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * A header pull passes false, because the pull view shows its own indicator. Without a network
	 * the indicators must still be completed, or the header would keep spinning.
	 */
	private void initData(boolean isShowProgressDialog) {
		if (this.isNetworkAvailable(SchedulesHistoryWeekListActivity.this)) {
			if(isShowProgressDialog)
				showProgressDialog(true);
			GetSchedulesWeekListTask task = new GetSchedulesWeekListTask();
			task.execute(SchedulesHistoryWeekListActivity.this, curuser.getLoginname(), curuser.getPassword());
		} else {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			showNetworkErrorDialog();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Completes at once so a footer pull never stays stuck; no further data is requested.
		refreshView.onFooterRefreshComplete();
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		initData(false);
		
	}
}
