/*
 * Tests the rules below the screens directly. These are the grouping done by the entities'
 * hydrateFromJson, the Utils date and password helpers, how AllRequestService treats an error
 * page, and parameter encoding as CampusServer decodes it. items builds the JSON input, so each
 * test names only the key under test.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sellato.schooldemo.entity.CourseList;
import com.sellato.schooldemo.entity.NewsList;
import com.sellato.schooldemo.entity.SchedulesList;
import com.sellato.schooldemo.entity.SchedulesWeekList;
import com.sellato.schooldemo.entity.ServiceList;
import com.sellato.schooldemo.entity.TeacherFunctionList;
import com.sellato.schooldemo.net.AllRequestService;
import com.sellato.schooldemo.util.DESCoderUtils;
import com.sellato.schooldemo.util.Utils;

import java.util.Map;

import campus.CampusServer;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on: JSON grouping, dates, passwords and the request encoding. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Each object gets the given key and value plus fixed start "1" and count "2" fields.
	 */
	private static JSONArray items(String key, String... values) throws Exception {
		JSONArray array = new JSONArray();
		for (String value : values) {
			array.put(new JSONObject().put(key, value).put("start", "1").put("count", "2"));
		}
		return array;
	}

	@Test
	public void coursesGoToTheirWeekdayAndOthersAreDropped() throws Exception {
		CourseList list = new CourseList();
		// The weekdays are 7, 1, 7, 8 and 0. Day 1 lands at index 0 and both 7s at index 6. The
		// values 8 and 0, outside 1 to 7, are dropped, and the days between stay as empty groups.
		list.hydrateFromJson(new JSONObject().put("courses", items("weekDay", "7", "1", "7", "8", "0")));
		assertEquals(7, list.mDayCourses.size());
		assertEquals(1, list.mDayCourses.get(0).mCourses.size());
		assertEquals(2, list.mDayCourses.get(6).mCourses.size());
		assertEquals(7, list.mDayCourses.get(6).mWeek);
		for (int day = 1; day < 6; day++) {
			assertEquals(0, list.mDayCourses.get(day).mCourses.size());
		}
	}

	@Test
	public void schedulesGoToTheirDayAndEveryDayGetsItsDate() throws Exception {
		SchedulesList list = new SchedulesList();
		list.hydrateFromJson(new JSONObject().put("schedules",
				items("meetingDate", "2026-12-30", "2026-12-30", "2027-01-03", "no date")));
		String[] dates = { "2026-12-28", "2026-12-29", "2026-12-30", "2026-12-31", "2027-01-01", "2027-01-02", "2027-01-03" };
		for (int day = 0; day < 7; day++) {
			assertEquals(dates[day], list.mDaySchedules.get(day).mDate);
		}
		assertEquals(2, list.mDaySchedules.get(2).mSchedules.size());
		assertEquals(1, list.mDaySchedules.get(6).mSchedules.size());

		SchedulesList empty = new SchedulesList();
		// With no schedules there is no date to count from, so every day's date is left empty.
		empty.hydrateFromJson(new JSONObject().put("schedules", new JSONArray()));
		assertEquals("", empty.mDaySchedules.get(0).mDate);
	}

	@Test
	public void aListKeyWithoutAnArrayGivesNoList() throws Exception {
		SchedulesWeekList weeks = new SchedulesWeekList();
		// JSON null, or a string in place of the array, leaves the list field null.
		weeks.hydrateFromJson(new JSONObject().put("weekSchedules", JSONObject.NULL));
		assertNull(weeks.mSchedulesWeeks);
		TeacherFunctionList notices = new TeacherFunctionList();
		notices.hydrateFromJson(new JSONObject().put("notices", "none"));
		assertNull(notices.mNotices);
	}

	@Test
	public void anErrorPageIsAFailureNotAnEmptyAnswer() throws Exception {
		BasicHttpResponse page = new BasicHttpResponse(HttpVersion.HTTP_1_1, 500, "Internal Server Error");
		page.setEntity(new StringEntity("<html><body>Internal Server Error</body></html>", "UTF-8"));
		// A 500 response with an HTML body must raise JSONException rather than give an empty
		// NewsList. The anonymous subclass only calls hydrateAsSingleResource, and nothing is
		// sent, so its constructor gets null.
		assertThrows(JSONException.class, () -> new AllRequestService(null) {
			NewsList read() throws Exception {
				return hydrateAsSingleResource(page, new NewsList());
			}
		}.read());
	}

	@Test
	public void serviceIconsCycleOverStudentsTeachersThenLeaders() throws Exception {
		ServiceList list = new ServiceList();
		list.hydrateFromJson(new JSONObject()
				.put("studentFunctions", items("functionName", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
						"11", "12", "13", "14", "15", "16"))
				.put("teacherFunctions", items("functionName", "a", "b"))
				.put("leaderFunctions", items("functionName", "x")));
		// Icons run from s_1 to s_15, then wrap, and the count carries on across the lists.
		// Student 15 is back at s_1. The first teacher is overall position 16, giving s_2, and the
		// leader is 18, giving s_4.
		assertEquals(R.drawable.s_1, list.mStudentList.get(0).logoResId);
		assertEquals(R.drawable.s_15, list.mStudentList.get(14).logoResId);
		assertEquals(R.drawable.s_1, list.mStudentList.get(15).logoResId);
		assertEquals(R.drawable.s_2, list.mTeacherList.get(0).logoResId);
		assertEquals(R.drawable.s_4, list.mLeaderList.get(0).logoResId);
		assertEquals("a", list.mTeacherList.get(0).name);
	}

	@Test
	public void weekdaysAndDateShifts() {
		// Monday gives 1 and Sunday 7, while 14.12.2026 gives 0. The shifts cross the year end and
		// land on 29 February of a leap year.
		assertEquals(1, Utils.getWeek("2026-12-14"));
		assertEquals(3, Utils.getWeek("2026-12-16"));
		assertEquals(7, Utils.getWeek("2026-12-20"));
		assertEquals(0, Utils.getWeek("14.12.2026"));
		assertEquals("2027-01-02", Utils.getBeforeAfterDate("2026-12-30", 3));
		assertEquals("2024-02-29", Utils.getBeforeAfterDate("2024-03-01", -1));
	}

	@Test
	public void passwordIsSixToSixteenLettersDigitsOrUnderscores() {
		// Lengths 6 and 16 pass, while 5 and 17 fail. A space or non-ASCII letters fail too, and
		// isNull counts a blank string as empty.
		assertFalse(Utils.isNotPassword("abc123"));
		assertFalse(Utils.isNotPassword("A_b2345678901234"));
		assertTrue(Utils.isNotPassword("abc12"));
		assertTrue(Utils.isNotPassword("A_b23456789012345"));
		assertTrue(Utils.isNotPassword("abc 123"));
		assertTrue(Utils.isNotPassword("密码123456"));
		assertTrue(Utils.isNull(" "));
		assertFalse(Utils.isNull("a"));
	}

	@Test
	public void encodedParametersDecodeOnTheCampusSide() throws Exception {
		String plain = "loginName=xs001&password=abc123&noticeId=n1&weekScheduleId=wk49&more=" + "长".repeat(40);
		String encoded = DESCoderUtils.desEncode(plain);
		// The basic Base64 decoder that CampusServer uses rejects line breaks. The 40 repeated
		// characters push the encoding past 76 characters, which is where line-wrapping Base64
		// encoders insert a break.
		assertFalse(encoded.contains("\n"));
		Map<String, String> decoded = CampusServer.parameters("parameters=" + encoded);
		assertEquals("xs001", decoded.get("loginName"));
		assertEquals("n1", decoded.get("noticeId"));
		assertEquals("长".repeat(40), decoded.get("more"));
	}
}
