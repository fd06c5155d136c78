/*
 * Provides the common base for the app's Robolectric tests: starts the campus stub server once per
 * class and offers helpers that store a login, pump the main looper while background tasks run,
 * follow started activities, simulate a pull on a refresh container, and read texts from views and
 * list rows.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sellato.schooldemo.sharedPreferences.Preferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import campus.CampusServer;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the campus stand-in of stubs/ and lets the app's tasks reach it. */
@RunWith(RobolectricTestRunner.class)
public abstract class CampusTestBase {

	@BeforeClass
	public static void startCampus() throws Exception {
		CampusServer.start();
	}

	/** Stores a login as LoginActivity does after a successful login. */
	protected static void storeLogin(String loginName, String username, String userId, String role) {
		// getInstance is called with the application before any of the static setters below are
		// used.
		Preferences.getInstance(RuntimeEnvironment.getApplication());
		Preferences.setLoginName(loginName);
		Preferences.setUsername(username);
		// Every stored login uses this one password, which the service URL test later expects to
		// see in the query.
		Preferences.setPassword("abc123");
		Preferences.setUserId(userId);
		Preferences.setUserRole(role);
	}

	protected static void storeStudent() {
		storeLogin("xs001", "张小明", "1001", "xs");
	}

	protected static void storeTeacher() {
		storeLogin("js001", "李文华", "2001", "jzg");
	}

	/** Runs the main looper until done holds, while the tasks' threads talk to the stand-in. */
	protected static void waitUntil(BooleanSupplier done) {
		// Fails the test after 15 seconds. Each pass runs 20ms of queued main-thread work, such as
		// a task's onPostExecute, then sleeps so the task threads can make progress.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			SystemClock.sleep(20);
		}
	}

	/** The activity that the given one started last, built and shown. */
	protected static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
		// setup() drives the new activity through create, start and resume, so its own tasks start
		// here.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger pulling the view down by distance and letting go. */
	protected static void pullDown(View view, int distance) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The short first move lets onInterceptTouchEvent take the gesture; the long move and the
		// release then reach onTouchEvent with the remaining distance.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 5 + distance, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5 + distance, 0));
	}

	/** Pulls the list's container down past its header and waits until the reload has landed. */
	protected static void pullToReload(View refreshView) {
		TextView hint = (TextView) refreshView.findViewById(R.id.refresh_listview_header_hint_textview);
		pullDown(refreshView, 200);
		// Checked right after release, because headerRefreshing sets this text synchronously. The
		// wait below ends when onHeaderRefreshComplete restores the pull label.
		assertEquals("正在刷新…", hint.getText().toString());
		waitUntil(() -> hint.getText().toString().equals("下拉刷新"));
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** A text of the row that the list's adapter builds at position. */
	protected static String rowText(AdapterView<?> list, int position, int id) {
		// Passing a null convertView makes the adapter build a fresh row, so positions not on
		// screen can be read too.
		return text(list.getAdapter().getView(position, null, list), id);
	}
}
