/*
 * Runs the app's main screen: a title bar, a five-item bottom menu and one content area
 * (layoutpage) that holds the tab pages as stacked children. onCreate wires the menu, adds the
 * notice page as the default child and installs click listeners. Each goTo method either adds its
 * page the first time or brings the cached one to the front, sets every other child to GONE,
 * records the page in contentViewID and repaints the menu through setChoiceItem. onKeyDown reads
 * contentViewID to decide whether Back starts the press-twice-to-exit sequence.
 */
package com.sellato.schooldemo.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.view.CourseListView;
import com.sellato.schooldemo.view.NewsListView;
import com.sellato.schooldemo.view.NoticeListView;
import com.sellato.schooldemo.view.PersonalView;
import com.sellato.schooldemo.view.SchedulesListView;
import com.sellato.schooldemo.view.ServiceMainView;
import com.sellato.schooldemo.view.Title;

public class MainActivity extends BaseActivity {
	public Title mTitle;
	/**
	 * Holds one of the 1000xx page constants for the page on screen; onKeyDown only takes over
	 * Back while it holds one of them, and both the schedule and course pages store
	 * SCHEDULESLISTVIEW here.
	 */
	private int contentViewID;
	RelativeLayout btn_notice;
	RelativeLayout btn_news;
	RelativeLayout btn_services;
	RelativeLayout btn_schedules;
	RelativeLayout btn_personal;

	ImageView img_notice;
	ImageView img_news;
	ImageView img_services;
	ImageView img_schedules;
	ImageView img_personal;

	TextView text_notice;
	TextView text_news;
	TextView text_services;
	TextView text_schedules;
	TextView text_personal;
	RelativeLayout layoutpage;
	/**
	 * Tab indexes given to setChoiceItem to pick the highlighted menu item; they share no values
	 * with the 1000xx page ids below, so the two sets must not be mixed.
	 */
	final int TAB_NOTICE = 1;
	final int TAB_NEWS = 2;
	final int TAB_SERVICES = 3;
	final int TAB_SHEDULES = 4;
	final int TAB_PERSONAL = 5;

	private int curPage = TAB_NOTICE;
	final int NOTICELISTVIEW = 100001;
	final int NEWSLISTVIEW = 100002;
	final int SERVICEMAINVIEW = 100003;
	final int PERSONALVIEW = 100004;
	final int SCHEDULESLISTVIEW = 100005;
	final int COURSELISTVIEW = 100006;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
		setContentView(R.layout.main);
		mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setBackButtonVisibility(View.GONE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);
		mTitle.setTitleText(getString(R.string.app_name));
		//初始化menu button
		btn_notice = (RelativeLayout) findViewById(R.id.menu_notice_layout);
		img_notice = (ImageView) findViewById(R.id.menu_notice_image);
		text_notice = (TextView) findViewById(R.id.menu_notice_text);

		btn_news = (RelativeLayout) findViewById(R.id.menu_news_layout);
		img_news = (ImageView) findViewById(R.id.menu_news_image);
		text_news = (TextView) findViewById(R.id.menu_news_text);

		btn_services = (RelativeLayout) findViewById(R.id.menu_services_layout);
		img_services = (ImageView) findViewById(R.id.menu_services_image);
		text_services = (TextView) findViewById(R.id.menu_services_text);

		btn_schedules = (RelativeLayout) findViewById(R.id.menu_schedules_layout);
		img_schedules = (ImageView) findViewById(R.id.menu_schedules_image);
		text_schedules = (TextView) findViewById(R.id.menu_schedules_text);

		btn_personal = (RelativeLayout) findViewById(R.id.menu_personal_layout);
		img_personal = (ImageView) findViewById(R.id.menu_personal_image);
		text_personal = (TextView) findViewById(R.id.menu_personal_text);

		layoutpage = (RelativeLayout) findViewById(R.id.main_pageview);

		text_notice.setText(R.string.menu_notice);
		text_news.setText(R.string.menu_news);
		text_services.setText(R.string.menu_services);
		text_personal.setText(R.string.menu_personal);
		// The schedules item is labelled course ("课程") for users whose role names equal "xs" and
		// schedule ("日程") for everyone else; the click listener below repeats the same test to
		// choose the page.
		if (((MyApplication) getApplication()).getCurrentUser().getRoleNames().equals("xs")) {
			text_schedules.setText("课程");
		} else {
			text_schedules.setText("日程");
		}

		// The notice page is the only child added up front, so contentViewID and curPage are set
		// to match it before the first highlight.
		noticeListView = new NoticeListView(MainActivity.this);
		layoutpage.addView(noticeListView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentViewID = NOTICELISTVIEW;
		curPage = TAB_NOTICE;
		setChoiceItem(curPage);
		// Notice, news and personal taps also call closeOtherChildView after switching, while
		// services and schedules taps do not, so extra children stay, hidden, through those two
		// switches.
		btn_notice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToNoticeListView();
				closeOtherChildView();
			}
		});
		btn_news.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToNewsListView();
				closeOtherChildView();
			}
		});
		btn_services.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToServiceView();
			}
		});
		btn_schedules.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((MyApplication) getApplication()).getCurrentUser()
						.getRoleNames().equals("xs")) {
					goToCourseListView();
				} else {
					goToSchedulesListView();
				}
			}
		});
		btn_personal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToPersonalView();
				closeOtherChildView();
			}
		});

	}

	/**
	 * Removes every child of layoutpage that is not one of the six tab page types, so only the
	 * cached tab pages stay in the content area.
	 */
	public void closeOtherChildView() {

		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);

			if (c instanceof PersonalView || c instanceof NoticeListView
					|| c instanceof NewsListView || c instanceof ServiceMainView
					|| c instanceof SchedulesListView
					|| c instanceof CourseListView) {
				// 保留该view
			} else {
				layoutpage.removeView(c);
			}
		}
	}

	/**
	 * Shows the personal page; goToSchedulesListView, goToCourseListView, goToServiceView,
	 * goToNoticeListView and goToNewsListView follow the same search, add or reuse, then hide the
	 * rest steps for their own page type.
	 */
	private void goToPersonalView() {
		boolean isNeedAdd = true;
		// Looks for an existing PersonalView among the children so that repeated taps reuse one
		// instance instead of stacking new ones.
		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);

			if (c instanceof PersonalView) {
				isNeedAdd = false;
				break;
			}
		}
		if (isNeedAdd) {
			personalView = new PersonalView(MainActivity.this);
			layoutpage.addView(personalView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			// The cached field is used here because it is only set when the page is added, so it
			// refers to the child the search found.
			personalView.bringToFront();
			personalView.setVisibility(View.VISIBLE);
		}
		// Every other child, including earlier tab pages and any extra views, is set to GONE; they
		// stay attached, so their content survives the switch.
		for (int i = 0; i < layoutpage.getChildCount(); i++) {
			View child = layoutpage.getChildAt(i);
			if (child instanceof PersonalView) {

			} else {
				child.setVisibility(View.GONE);
			}
		}

		contentViewID = PERSONALVIEW;
		setChoiceItem(TAB_PERSONAL);
	}

	private void goToSchedulesListView() {
		boolean isNeedAdd = true;
		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);
			if (c instanceof SchedulesListView) {
				isNeedAdd = false;
				break;
			}
		}
		// Called before the add-or-reuse branch, so the right button made visible below on reuse
		// is not reset to INVISIBLE by setChoiceItem.
		setChoiceItem(TAB_SHEDULES);
		if (isNeedAdd) {
			schedulesListView = new SchedulesListView(MainActivity.this);
			layoutpage.addView(schedulesListView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			schedulesListView.bringToFront();
			schedulesListView.setVisibility(View.VISIBLE);
			mTitle.setRightButtonVisibility(View.VISIBLE);
		}

		for (int i = 0; i < layoutpage.getChildCount(); i++) {
			View child = layoutpage.getChildAt(i);
			if (child instanceof SchedulesListView) {

			} else {
				child.setVisibility(View.GONE);
			}
		}
		contentViewID = SCHEDULESLISTVIEW;
	}

	/**
	 * The course page for "xs" users uses the same menu slot as the schedule page, so it
	 * highlights TAB_SHEDULES.
	 */
	private void goToCourseListView() {
		boolean isNeedAdd = true;
		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);
			if (c instanceof CourseListView) {
				isNeedAdd = false;
				break;
			}
		}
		setChoiceItem(TAB_SHEDULES);
		if (isNeedAdd) {
			courseListView = new CourseListView(MainActivity.this);
			layoutpage.addView(courseListView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			courseListView.bringToFront();
			courseListView.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < layoutpage.getChildCount(); i++) {
			View child = layoutpage.getChildAt(i);
			if (child instanceof CourseListView) {

			} else {
				child.setVisibility(View.GONE);
			}
		}
		contentViewID = SCHEDULESLISTVIEW;
	}
	
	/**
	 * Shows the services page in the same way as the personal page.
	 */
	private void goToServiceView() {
		boolean isNeedAdd = true;
		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);
			if (c instanceof ServiceMainView) {
				isNeedAdd = false;
				break;
			}
		}
		if (isNeedAdd) {
			serviceMainView = new ServiceMainView(MainActivity.this);
			layoutpage.addView(serviceMainView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			serviceMainView.bringToFront();
			serviceMainView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < layoutpage.getChildCount(); i++) {
			View child = layoutpage.getChildAt(i);
			if (child instanceof ServiceMainView) {

			} else {
				child.setVisibility(View.GONE);
			}
		}

		contentViewID = SERVICEMAINVIEW;
		setChoiceItem(TAB_SERVICES);
	}

	/**
	 * Shows the notice page; the first instance is normally the one added in onCreate, so this
	 * reuses it.
	 */
	private void goToNoticeListView() {
		boolean isNeedAdd = true;
		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);

			if (c instanceof NoticeListView) {
				isNeedAdd = false;
				break;
			}
		}
		if (isNeedAdd) {
			noticeListView = new NoticeListView(MainActivity.this);
			layoutpage.addView(noticeListView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			noticeListView.bringToFront();
			noticeListView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < layoutpage.getChildCount(); i++) {
			View child = layoutpage.getChildAt(i);
			if (child instanceof NoticeListView) {

			} else {
				child.setVisibility(View.GONE);
			}
		}
		contentViewID = NOTICELISTVIEW;
		setChoiceItem(TAB_NOTICE);
	}

	/**
	 * Shows the news page, creating it on the first tap.
	 */
	private void goToNewsListView() {
		boolean isNeedAdd = true;
		for (int ii = 0; ii < layoutpage.getChildCount(); ii++) {
			View c = layoutpage.getChildAt(ii);

			if (c instanceof NewsListView) {
				isNeedAdd = false;
				break;
			}
		}
		if (isNeedAdd) {
			newsListView = new NewsListView(MainActivity.this);
			layoutpage.addView(newsListView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			newsListView.bringToFront();
			newsListView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < layoutpage.getChildCount(); i++) {
			View child = layoutpage.getChildAt(i);
			if (child instanceof NewsListView) {

			} else {
				child.setVisibility(View.GONE);
			}
		}

		contentViewID = NEWSLISTVIEW;
		setChoiceItem(TAB_NEWS);
	}

	/**
	 * Back presses only get here when onKeyDown hands them to super; every case only breaks and
	 * super.onBackPressed is never called, so the activity is not finished from here.
	 */
	@Override
	public void onBackPressed() {
		switch (contentViewID) {
		case NOTICELISTVIEW:
			break;
		case NEWSLISTVIEW:
			break;
		case SERVICEMAINVIEW:
			break;
		case SCHEDULESLISTVIEW:
			break;
		}
	}

	/**
	 * 重置所有文本的选中状态
	 */
	private void setChoiceItem(int index) {
		// Every call first resets the title bar to the app name with the back button gone and the
		// right button invisible, so callers that want the right button must set it afterwards.
		// The switch then paints the chosen item with text_blue and its _p drawable and all other
		// items with text_gray and _n drawables; an index outside 1 to 5 reaches default and
		// leaves the menu colours unchanged.
		curPage = index;
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setTitleText(getString(R.string.app_name));
		mTitle.setBackButtonVisibility(View.GONE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);
		// Both colour lists are read from resources on every call, before the switch picks which
		// item gets which.
		Resources resource = getResources();
		ColorStateList normal_color = resource
				.getColorStateList(R.color.text_gray);
		ColorStateList hover_color = resource
				.getColorStateList(R.color.text_blue);
		switch (index) {
		// 信息
		case TAB_NOTICE:
			mTitle.setBackButtonVisibility(View.GONE);
			mTitle.setRightButtonVisibility(View.INVISIBLE);
			text_notice.setTextColor(hover_color);
			text_news.setTextColor(normal_color);
			text_services.setTextColor(normal_color);
			text_schedules.setTextColor(normal_color);
			text_personal.setTextColor(normal_color);

			img_notice.setBackgroundResource(R.drawable.menu_notice_p);
			img_news.setBackgroundResource(R.drawable.menu_news_n);
			img_services.setBackgroundResource(R.drawable.menu_service_n);
			img_schedules.setBackgroundResource(R.drawable.menu_service_n);
			img_personal.setBackgroundResource(R.drawable.menu_personal_n);
			break;
		// 新闻
		case TAB_NEWS:
			mTitle.setBackButtonVisibility(View.GONE);
			mTitle.setRightButtonVisibility(View.INVISIBLE);
			text_notice.setTextColor(normal_color);
			text_news.setTextColor(hover_color);
			text_services.setTextColor(normal_color);
			text_schedules.setTextColor(normal_color);
			text_personal.setTextColor(normal_color);

			img_notice.setBackgroundResource(R.drawable.menu_notice_n);
			img_news.setBackgroundResource(R.drawable.menu_news_p);
			img_services.setBackgroundResource(R.drawable.menu_service_n);
			img_schedules.setBackgroundResource(R.drawable.menu_service_n);
			img_personal.setBackgroundResource(R.drawable.menu_personal_n);
			break;
		// 服务
		case TAB_SERVICES:
			mTitle.setBackButtonVisibility(View.GONE);
			mTitle.setRightButtonVisibility(View.INVISIBLE);
			text_notice.setTextColor(normal_color);
			text_news.setTextColor(normal_color);
			text_services.setTextColor(hover_color);
			text_schedules.setTextColor(normal_color);
			text_personal.setTextColor(normal_color);

			img_notice.setBackgroundResource(R.drawable.menu_notice_n);
			img_news.setBackgroundResource(R.drawable.menu_news_n);
			img_services.setBackgroundResource(R.drawable.menu_service_p);
			img_schedules.setBackgroundResource(R.drawable.menu_service_n);
			img_personal.setBackgroundResource(R.drawable.menu_personal_n);
			break;
		// 日程
		case TAB_SHEDULES:
			mTitle.setBackButtonVisibility(View.GONE);
			mTitle.setRightButtonVisibility(View.INVISIBLE);
			text_notice.setTextColor(normal_color);
			text_news.setTextColor(normal_color);
			text_services.setTextColor(normal_color);
			text_schedules.setTextColor(hover_color);
			text_personal.setTextColor(normal_color);

			img_notice.setBackgroundResource(R.drawable.menu_notice_n);
			img_news.setBackgroundResource(R.drawable.menu_news_n);
			img_services.setBackgroundResource(R.drawable.menu_service_n);
			img_schedules.setBackgroundResource(R.drawable.menu_service_p);
			img_personal.setBackgroundResource(R.drawable.menu_personal_n);
			break;
		// 个人
		case TAB_PERSONAL:
			mTitle.setBackButtonVisibility(View.GONE);
			mTitle.setRightButtonVisibility(View.INVISIBLE);
			text_notice.setTextColor(normal_color);
			text_news.setTextColor(normal_color);
			text_services.setTextColor(normal_color);
			text_schedules.setTextColor(normal_color);
			text_personal.setTextColor(hover_color);

			img_notice.setBackgroundResource(R.drawable.menu_notice_n);
			img_news.setBackgroundResource(R.drawable.menu_news_n);
			img_services.setBackgroundResource(R.drawable.menu_service_n);
			img_schedules.setBackgroundResource(R.drawable.menu_service_n);
			img_personal.setBackgroundResource(R.drawable.menu_personal_p);
			break;
		default:
			break;
		}
	}

	/**
	 * Cached tab pages, set only when the matching goTo method first adds them, and reused by
	 * bringToFront on later visits.
	 */
	private NoticeListView noticeListView;
	private NewsListView newsListView;
	private ServiceMainView serviceMainView;
	private PersonalView personalView;
	private SchedulesListView schedulesListView;
	private CourseListView courseListView;

	/**
	 * Consumes a Back key-down on any top-level page and runs the double-press exit; any other
	 * key, or Back while contentViewID holds none of the listed ids, goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (contentViewID == PERSONALVIEW
						|| contentViewID == NOTICELISTVIEW
						|| contentViewID == NEWSLISTVIEW
						|| contentViewID == SERVICEMAINVIEW
						|| contentViewID == SCHEDULESLISTVIEW || contentViewID == COURSELISTVIEW)) {
			// Example: exitTime starts at 0, so a first press at 10000 ms gives 10000 > 2000,
			// shows the press-again toast and stores 10000; a second press at 11500 gives 1500,
			// which is not above 2000, so realExit runs. A press after more than 2 s only restarts
			// the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				((MyApplication) getApplication()).realExit();
			}
			// Returning true marks the key as handled, so the framework runs no further Back
			// handling for it.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Time in milliseconds of the last Back press that showed the exit toast; 0 makes the first
	 * press always show the toast.
	 */
	private long exitTime = 0;
}
