/*
 * Shows one course's details, passed in as string extras by the caller. onCreate copies the extras
 * into the public fields and hands them to init, which stores them and fills the labelled text
 * views. init can also be called later with other values to redraw the same screen. weekDay, start
 * and count are parsed as integers, so they must be decimal strings; for example, start "3" and
 * count "2" show periods 3~4.
 */
package com.sellato.schooldemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.view.Title;

public class CourseDetailActivity extends BaseActivity {

	public String courseName;
	public String courseNum;
	public String count;
	public String place;
	public String start;
	public String teacherName;
	public String week;
	public String weekDay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedules_detail);
		Title mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setTitleText("课程详情");
		mTitle.setBackButtonVisibility(View.VISIBLE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);

		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CourseDetailActivity.this.onBackPressed();
			}
		});

		// A missing extra comes back as null, which the integer parsing in initView cannot accept
		// for weekDay, start or count.
		Intent intent = getIntent();
		this.courseName = intent.getStringExtra("courseName");
		this.courseNum = intent.getStringExtra("courseNum");
		this.count = intent.getStringExtra("count");
		this.place = intent.getStringExtra("place");
		this.start = intent.getStringExtra("start");
		this.teacherName = intent.getStringExtra("teacherName");
		this.week = intent.getStringExtra("week");
		this.weekDay = intent.getStringExtra("weekDay");

		this.init(courseName, courseNum, count, place, start, teacherName, week, weekDay);
	}

	public void init(String courseName, String courseNum, String count,
			String place, String start, String teacherName, String week,
			String weekDay) {
		this.courseName = courseName;
		this.courseNum = courseNum;
		this.count = count;
		this.place = place;
		this.start = start;
		this.teacherName = teacherName;
		this.week = week;
		this.weekDay = weekDay;

		this.initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// Views are matched to fields by the labels set below, not by their ids: managerText shows
		// the weekday, deptnameText the periods, participantText the weeks, placeText the teacher
		// and timeText the place.
		TextView contentText = (TextView) findViewById(R.id.schedules_content);
		TextView managerText = (TextView) findViewById(R.id.schedules_manager);
		TextView deptnameText = (TextView) findViewById(R.id.schedules_deptname);
		TextView participantText = (TextView) findViewById(R.id.schedules_participant);
		TextView placeText = (TextView) findViewById(R.id.schedules_place);
		TextView timeText = (TextView) findViewById(R.id.schedules_time);
		// 1 means Monday and 7 means Sunday; any other number leaves the weekday view with
		// whatever text the layout gave it.
		switch (Integer.valueOf(this.weekDay)) {
		case 1:
			managerText.setText("课程星期：星期一");
			break;
		case 2:
			managerText.setText("课程星期：星期二");
			break;
		case 3:
			managerText.setText("课程星期：星期三");
			break;
		case 4:
			managerText.setText("课程星期：星期四");
			break;
		case 5:
			managerText.setText("课程星期：星期五");
			break;
		case 6:
			managerText.setText("课程星期：星期六");
			break;
		case 7:
			managerText.setText("课程星期：星期日");
			break;
		}
		contentText.setText("课程名称：" + this.courseName);
		// Last period = first period + number of periods - 1
		deptnameText.setText("课程节次：第"
				+ this.start
				+ "~"
				+ (Integer.valueOf(this.start) + Integer.valueOf(this.count) - 1)
				+ "节 ");
		// week is shown exactly as received, with no parsing.
		participantText.setText("上课周：" + this.week);
		placeText.setText("上课教师：" + this.teacherName);
		timeText.setText("上课地点：" + this.place);

	}
}
