/*
 * Shows one schedule entry built only from Intent extras, with no network call: onCreate copies
 * the extras into the public fields, init sets up the title bar, and initView writes each field
 * into its TextView, mostly behind a fixed label prefix.
 */
package com.sellato.schooldemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.view.Title;

public class SchedulesDetailActivity extends BaseActivity {
	public String content;
	public String manager;
	public String meetingDate;
	public String meetingPlace;
	public String meetingTime;
	public String participant;
	public String publishDeptName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedules_detail);
		Intent intent = getIntent();
		// Each key must match the one the launching screen put in the Intent, or the field stays
		// null.
		content = intent.getStringExtra("content");
		meetingDate = intent.getStringExtra("meetingDate");
		meetingTime = intent.getStringExtra("meetingTime");
		meetingPlace = intent.getStringExtra("meetingPlace");
		manager = intent.getStringExtra("manager");
		participant = intent.getStringExtra("participant");
		publishDeptName = intent.getStringExtra("publishDeptName");
		// init has to run after the fields are set, because initView reads them to fill the
		// TextViews.
		init();
	}

	public void init() {
		Title mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setTitleText("日程详情");
		mTitle.setBackButtonVisibility(View.VISIBLE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);
		// The back button only calls onBackPressed, so it behaves like the system back key.
		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		initView();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		TextView tv_content = (TextView) findViewById(R.id.schedules_content);
		TextView tv_manager = (TextView) findViewById(R.id.schedules_manager);
		TextView tv_depName = (TextView) findViewById(R.id.schedules_deptname);
		TextView tv_participant = (TextView) findViewById(R.id.schedules_participant);
		TextView tv_place = (TextView) findViewById(R.id.schedules_place);
		TextView tv_time = (TextView) findViewById(R.id.schedules_time);
		// The content is shown as it arrived, without a label prefix, unlike the fields below.
		tv_content.setText(content);
		tv_manager.setText("负责人："+manager);
		tv_depName.setText("承办及通知部门："+publishDeptName);
		tv_participant.setText("参加人员："+participant);
		tv_place.setText("会议地点："+meetingPlace);
		// Date and time are joined with one space, so a meetingDate of "Mon" and a meetingTime of
		// "9:00" are shown after the label as "Mon 9:00".
		tv_time.setText("会议时间："+meetingDate+" "+meetingTime);
	}
}
