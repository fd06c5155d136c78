/*
 * Drives the schedule screens through MainActivity's schedules tab, and also through the list,
 * history, detail and course screens built on their own. What the tab shows follows the stored
 * role. Staff and leaders get meeting schedules with a date in each day header. A student gets the
 * course table with bare weekday headers. day and row read the loaded ExpandableListView by
 * building group and child views straight from its adapter.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.sellato.schooldemo.activity.CourseDetailActivity;
import com.sellato.schooldemo.activity.CourseListActivity;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.SchedulesDetailActivity;
import com.sellato.schooldemo.activity.SchedulesHistoryWeekListActivity;
import com.sellato.schooldemo.activity.SchedulesListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Schedules for staff and leaders, the course table for students. */
public class SchedulesTest extends CampusTestBase {

	/** The screen's day groups once loaded: all seven, all expanded. */
	private static ExpandableListView days(Activity screen) {
		ExpandableListView days = (ExpandableListView) screen.findViewById(R.id.expandableListView);
		waitUntil(() -> days.getExpandableListAdapter().getGroupCount() == 7);
		for (int i = 0; i < 7; i++) {
			assertTrue(days.isGroupExpanded(i));
		}
		return days;
	}

	private static String day(ExpandableListView days, int group) {
		// Passing null as the old view makes the adapter build a new group row whose title can be
		// read.
		return text(days.getExpandableListAdapter().getGroupView(group, true, null, days), R.id.title_text);
	}

	private static View row(ExpandableListView days, int group, int child) {
		return days.getExpandableListAdapter().getChildView(group, child, false, null, days);
	}

	private static MainActivity scheduleTab() {
		MainActivity main = MainTabsTest.openMain();
		main.findViewById(R.id.menu_schedules_layout).performClick();
		return main;
	}

	@Test
	public void thisWeeksSchedulesGroupedByDayWithDates() {
		storeTeacher();
		MainActivity main = scheduleTab();
		ExpandableListView days = days(main);
		assertEquals("星期一　　　2026-12-14", day(days, 0));
		assertEquals("星期日　　　2026-12-20", day(days, 6));
		ExpandableListAdapter adapter = days.getExpandableListAdapter();
		// Wednesday, group 2, holds one meeting and Tuesday holds none.
		assertEquals(1, adapter.getChildrenCount(2));
		assertEquals(0, adapter.getChildrenCount(1));
		assertEquals("期末考试工作部署会", text(row(days, 2, 0), R.id.title_text));

		// Back to the tab after another one: 历史 still leads to the past weeks.
		main.findViewById(R.id.menu_notice_layout).performClick();
		main.findViewById(R.id.menu_schedules_layout).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_right).getVisibility());
		main.findViewById(R.id.title_right).performClick();
		startedFrom(main, SchedulesHistoryWeekListActivity.class);

		// Opened with from set to servicemain, the list shows the current-week title.
		SchedulesListActivity fromServices = Robolectric.buildActivity(SchedulesListActivity.class,
				new Intent().putExtra("from", "servicemain")).setup().get();
		assertEquals("本周日程", text(fromServices, R.id.title_top_name));
		assertEquals("校务会议", text(row(days(fromServices), 0, 0), R.id.title_text));
	}

	@Test
	public void scheduleDetailShowsTheMeeting() {
		storeTeacher();
		MainActivity main = scheduleTab();
		// Group 4 is Friday, 2026-12-18, which matches the meeting time checked below.
		row(days(main), 4, 0).performClick();
		SchedulesDetailActivity detail = startedFrom(main, SchedulesDetailActivity.class);
		assertEquals("科研项目评审", text(detail, R.id.schedules_content));
		assertEquals("负责人：吴涛", text(detail, R.id.schedules_manager));
		assertEquals("承办及通知部门：科研处", text(detail, R.id.schedules_deptname));
		assertEquals("参加人员：评审专家组", text(detail, R.id.schedules_participant));
		assertEquals("会议地点：图书馆报告厅", text(detail, R.id.schedules_place));
		assertEquals("会议时间：2026-12-18 09:30", text(detail, R.id.schedules_time));
	}

	@Test
	public void historyListsPastWeeksAndOpensOne() {
		storeLogin("ld001", "王建国", "3001", "xld");
		// The leader opens the list directly, without Main, and still gets the 历史 button.
		SchedulesListActivity current = Robolectric.buildActivity(SchedulesListActivity.class).setup().get();
		days(current);
		assertEquals("历史", text(current, R.id.title_right));
		current.findViewById(R.id.title_right).performClick();
		SchedulesHistoryWeekListActivity history = startedFrom(current, SchedulesHistoryWeekListActivity.class);
		ListView weeks = (ListView) history.findViewById(R.id.list_content);
		waitUntil(() -> weeks.getAdapter().getCount() == 2);
		assertEquals("第十四周日程", rowText(weeks, 0, R.id.title));
		assertEquals("事件数量：1", rowText(weeks, 0, R.id.tv_notice_source));
		assertEquals("起始时间：2026-11-30", rowText(weeks, 1, R.id.tv_notice_view_count));
		pullToReload(history.findViewById(R.id.refresh_view));

		// Row 0 opens that past week in the same list screen under the history title. Its Tuesday
		// is 2026-12-08, so the week began on Monday 2026-12-07.
		weeks.performItemClick(null, 0, 0);
		SchedulesListActivity past = startedFrom(history, SchedulesListActivity.class);
		assertEquals("历史日程", text(past, R.id.title_top_name));
		ExpandableListView days = days(past);
		assertEquals("星期二　　　2026-12-08", day(days, 1));
		assertEquals("安全工作检查", text(row(days, 1, 0), R.id.title_text));
	}

	@Test
	public void courseTableGroupedByWeekdayAndItsDetail() {
		storeStudent();
		MainActivity main = scheduleTab();
		ExpandableListView days = days(main);
		// For a student the day headers carry no date, and Monday holds two courses.
		assertEquals("星期一", day(days, 0));
		assertEquals(2, days.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("第5~7节 程序设计基础", text(row(days, 2, 0), R.id.title_text));
		row(days, 0, 1).performClick();
		CourseDetailActivity detail = startedFrom(main, CourseDetailActivity.class);
		assertEquals("课程名称：大学英语", text(detail, R.id.schedules_content));
		assertEquals("课程星期：星期一", text(detail, R.id.schedules_manager));
		// The expected period text ends with a space.
		assertEquals("课程节次：第3~4节 ", text(detail, R.id.schedules_deptname));
		assertEquals("上课周：1-16周", text(detail, R.id.schedules_participant));
		assertEquals("上课教师：林老师", text(detail, R.id.schedules_place));
		assertEquals("上课地点：教学楼B203", text(detail, R.id.schedules_time));

		CourseListActivity table = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		assertEquals("课程表", text(table, R.id.title_top_name));
		// Group 4 is Friday, which holds one course.
		assertEquals(1, days(table).getExpandableListAdapter().getChildrenCount(4));
	}
}
