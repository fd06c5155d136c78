/*
 * Shows one week's schedule grouped by day in an ExpandableListView, with every group kept open.
 * The "from" extra picks the mode. With "history", it fetches the week named by the weekid extra
 * through GetSchedulesListTask and hides the right button. Otherwise it fetches the current week
 * through GetCurSchedulesListTask and shows a right button that opens
 * SchedulesHistoryWeekListActivity. Both tasks are given this activity, and the result goes
 * through do_result to setData, which fills the adapter and expands every day.
 */
package com.sellato.schooldemo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.adapter.SchedulesListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.SchedulesDayList;
import com.sellato.schooldemo.entity.SchedulesList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetCurSchedulesListTask;
import com.sellato.schooldemo.net.task.GetSchedulesListTask;
import com.sellato.schooldemo.view.Title;

import java.util.ArrayList;
import java.util.List;

public class SchedulesListActivity extends BaseActivity{
	/**
	 * Only used in history mode, where it is passed to GetSchedulesListTask as the last argument.
	 */
	private String weekid;
	private SchedulesList mList;
	private String from;
	private ExpandableListView expandableListView;
	private SchedulesListAdapter mAdapter;
	private User curuser = new User();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedules_list_view);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		weekid = intent.getStringExtra("weekid");
		curuser = ((MyApplication) getApplication()).getCurrentUser();
		Title mTitle = (Title) findViewById(R.id.title_layout);
        mTitle.setBackButtonVisibility(View.VISIBLE);
        mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        // A missing "from" extra is null and falls into current-week mode, so this screen's
        // default is the current week.
        if(from!=null&&from.equals("history")){
        	mTitle.setRightButtonVisibility(View.INVISIBLE);
        	mTitle.setTitleText("历史日程");
        }else{
        	mTitle.setTitleText("本周日程");
        	mTitle.setRightButtonVisibility(View.VISIBLE);
        	mTitle.setRightButtonBackgroundColor(Color.TRANSPARENT);
        	mTitle.setRightButtonText("历史");
        	mTitle.setRightButtonSize(100,60);
        	// Opens the history list, whose items reopen this activity with from set to "history",
        	// where this button is hidden.
        	mTitle.setRightButtonOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Intent intent = new Intent();
    				intent.setClass(SchedulesListActivity.this, SchedulesHistoryWeekListActivity.class);
    				startActivity(intent);
    			}
    		});
        }
        init();
	}
	private void init() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		mAdapter = new SchedulesListAdapter(this);
		expandableListView.setAdapter(mAdapter);
		
		 // A null indicator removes the expand and collapse arrow, since groups can never be
		 // collapsed here.
		 expandableListView.setGroupIndicator(null);
         expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes every group click, so a day header cannot collapse the
				// groups expanded in setData.
				return true;
			}
		});
		if (this.isNetworkAvailable(SchedulesListActivity.this)) {
			// The same "history" test as in onCreate keeps the title bar and the chosen task in
			// agreement.
			if(from!=null&&from.equals("history")){
				GetSchedulesListTask task = new GetSchedulesListTask();
				task.execute(SchedulesListActivity.this, curuser.getLoginname(), curuser.getPassword(),weekid);
				showProgressDialog(true);
			}else{
				GetCurSchedulesListTask task = new GetCurSchedulesListTask();
				task.execute(SchedulesListActivity.this, curuser.getLoginname(), curuser.getPassword());
				showProgressDialog(true);
			}
		} else {
			showNetworkErrorDialog();
		}
		
	}
	/**
	 * On failure the last shown data is kept and only a toast appears; the dialog is closed in
	 * both cases.
	 */
	public void do_result(boolean isOK, SchedulesList mPageNews) {
		closeProgressDialog();
		if (isOK) {
			mList = mPageNews;
			setData(mPageNews);
		} else {
			Toast.makeText(SchedulesListActivity.this, R.string.load_data_error,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setData(SchedulesList list) {
		mList = list;
		// A null list or null day list leaves the adapter as it was.
		if (mList == null || mList.mDaySchedules == null)
			return;
		// The days are copied into a new list, so the adapter gets its own list rather than the
		// entity's.
		List<SchedulesDayList> arraylist = new ArrayList<SchedulesDayList>();
		for (int i = 0; i < mList.mDaySchedules.size(); i++) {
			arraylist.add(mList.mDaySchedules.get(i));
		}
		mAdapter.setData(arraylist);
		// The count is read after setData so that it reflects the new days; for five days, groups
		// 0 to 4 are expanded.
		int count = mAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}
	}

}
