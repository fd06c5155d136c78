/*
 * Shows the current user's schedules as an expandable list inside MainActivity, and sets up the
 * activity's shared title bar so its right button opens SchedulesHistoryWeekListActivity. init
 * inflates the layout and wires the adapter. When the network is available, it starts
 * GetCurSchedulesListTask with this view and the user's login name and password, and shows a
 * progress dialog. do_result closes that dialog, then either passes the loaded list to setData or
 * shows a load-error toast. setData copies the day lists into the adapter and expands every group.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.SchedulesHistoryWeekListActivity;
import com.sellato.schooldemo.adapter.SchedulesListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.SchedulesDayList;
import com.sellato.schooldemo.entity.SchedulesList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetCurSchedulesListTask;

import java.util.ArrayList;
import java.util.List;

public class SchedulesListView extends RelativeLayout {
	private User curuser = new User();
	private Context mContext = null;
	private MainActivity parent = null;
	private SchedulesList mList = null;
	private ExpandableListView expandableListView = null;
	private SchedulesListAdapter mAdapter = null;
	
	public SchedulesListView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init() {
		// The cast requires this view to be built with a MainActivity context; any other context
		// throws ClassCastException here.
		parent = (MainActivity)mContext;
		curuser = ((MyApplication)parent.getApplication()).getCurrentUser();
		((LayoutInflater)mContext.getSystemService(
    			Context.LAYOUT_INFLATER_SERVICE)).inflate(
    			R.layout.schedules_list_view, this);
		
		parent.mTitle.setBackButtonVisibility(View.GONE);
		parent.mTitle.setRightButtonVisibility(View.VISIBLE);
		parent.mTitle.setRightButtonBackgroundColor(Color.TRANSPARENT);
		parent.mTitle.setRightButtonText("历史");
		parent.mTitle.setRightButtonSize(100, 60);
		parent.mTitle.setRightButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(parent, SchedulesHistoryWeekListActivity.class);
				parent.startActivity(intent);
			}
		});
		// The layout's own title area is hidden because the activity's title bar, set up above, is
		// used instead.
		findViewById(R.id.title_layout).setVisibility(View.GONE);
		
		expandableListView = (ExpandableListView)findViewById(
				R.id.expandableListView);
		mAdapter = new SchedulesListAdapter(parent);
	    expandableListView.setAdapter(mAdapter);
	    // Passing null removes the expand/collapse arrow, which would mean nothing here since
	    // groups never collapse.
	    expandableListView.setGroupIndicator(null);
	    // 拦截分组点击，分组始终保持展开
	    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView listView, View v,
					int groupPosition, long id) {
				return true;
			}
	    });
	    if(parent.isNetworkAvailable(parent)){
	    	GetCurSchedulesListTask task = new GetCurSchedulesListTask();
	    	task.execute(SchedulesListView.this, curuser.getLoginname(), 
	    			curuser.getPassword());
	    	parent.showProgressDialog(true);
	    }else{
	    	parent.showNetworkErrorDialog();
	    }
	}
	
	public void do_result(boolean isOK, SchedulesList mPageNews) {
		parent.closeProgressDialog();
		if(isOK) {
			mList = mPageNews;
			setData(mPageNews);
		}else{
			Toast.makeText(parent, R.string.load_data_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setData(SchedulesList list){
		mList = list;
		// A null list or day list leaves the adapter's previous data untouched.
		if(mList != null && mList.mDaySchedules != null){
			// The day lists are copied into a new list, so the adapter holds its own list object
			// rather than the one inside mList.
			List<SchedulesDayList> arraylist = new ArrayList<SchedulesDayList>();
			for(int i=0; i<mList.mDaySchedules.size(); i++){
				arraylist.add(mList.mDaySchedules.get(i));
			}
			mAdapter.setData(arraylist);
			// Expansion runs after the adapter's setData so the count reflects the new groups;
			// with three days, groups 0, 1 and 2 are expanded.
			int count = mAdapter.getGroupCount();
	        for(int i=0; i<count; i++){  
	        	expandableListView.expandGroup(i);  
	        }  
		}
	}
}
