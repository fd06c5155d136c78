/*
 * Weekly course timetable for the logged-in user, shown as an expandable list with one group per
 * day. init reads the current user from the application and, if there is a network, starts
 * GetCourseListTask with that user's login name and password behind a cancelable progress overlay.
 * The task answers through do_result, which hands the result to setData. setData copies the day
 * lists into the adapter and expands every group.
 */
package com.sellato.schooldemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.adapter.CoursesListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.CourseDayList;
import com.sellato.schooldemo.entity.CourseList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetCourseListTask;
import com.sellato.schooldemo.view.Title;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

	private ExpandableListView expandableListView;
	private CoursesListAdapter mAdapter;
	private CourseList mList;
	private User curuser = new User();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedules_list_view);
		Title mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setTitleText("课程表");
		mTitle.setBackButtonVisibility(View.VISIBLE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);
		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CourseListActivity.this.onBackPressed();
			}
		});
		this.init();
	}

	private void init() {
		curuser = ((MyApplication) this.getApplication()).getCurrentUser();
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		mAdapter = new CoursesListAdapter(this);
		expandableListView.setAdapter(mAdapter);
		// Removes the default expand arrow, which would mean nothing here because group clicks are
		// consumed.
		expandableListView.setGroupIndicator(null);
		// Consume group clicks so the groups stay expanded
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		if (isNetworkAvailable(this)) {
			GetCourseListTask task = new GetCourseListTask();
			task.execute(this, this.curuser.getLoginname(),
					this.curuser.getPassword());
			this.showProgressDialog(true);
		} else {
			this.showNetworkErrorDialog();
		}

	}

	/**
	 * On failure any earlier timetable stays on screen and only a toast appears.
	 */
	public void do_result(boolean isOK, CourseList mPageNews) {
		this.closeProgressDialog();
		if (isOK) {
			this.mList = mPageNews;
			setData(mPageNews);
		} else {
			Toast.makeText(this, R.string.load_data_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A null list, or one with no day data, leaves the adapter untouched. Groups are expanded only
	 * after the adapter has the new data; for example, five days of courses give five groups, all
	 * opened.
	 */
	public void setData(CourseList list) {
		mList = list;
		if (mList != null && mList.mDayCourses != null) {
			List<CourseDayList> arraylist = new ArrayList<CourseDayList>();
			for (int i = 0; i < mList.mDayCourses.size(); i++) {
				arraylist.add(mList.mDayCourses.get(i));
			}
			mAdapter.setData(arraylist);
			int count = mAdapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				expandableListView.expandGroup(i);
			}
		}
	}

}
