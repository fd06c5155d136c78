/*
 * Opens MainActivity for a user stored beforehand and switches its tabs by clicking the menu
 * layouts. It then checks the notice, news, services and personal pages and the ways out of the
 * app. openMain waits for the notice list to fill, so each test starts after that first load. tab
 * finds a page by its view class among the children of main_pageview. A second screen is built
 * beside Main to show that logout and a double back finish it too.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.sellato.schooldemo.activity.AboutActivity;
import com.sellato.schooldemo.activity.BeforeNewsActivity;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.SchedulesDetailActivity;
import com.sellato.schooldemo.sharedPreferences.Preferences;
import com.sellato.schooldemo.view.NewsListView;
import com.sellato.schooldemo.view.PersonalView;
import com.sellato.schooldemo.view.ProgressHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tabs of MainActivity, as the stored user sees them. */
public class MainTabsTest extends CampusTestBase {

	/**
	 * Returns only once the notice list shows a row, so its first load has finished before any tab
	 * is clicked.
	 */
	static MainActivity openMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView notices = (ListView) main.findViewById(R.id.list_content);
		waitUntil(() -> notices.getAdapter().getCount() > 0);
		return main;
	}

	/**
	 * Matching uses isInstance, so a subclass of the asked type also counts and the first match
	 * wins. When no page of that type is present, an AssertionError fails the test.
	 */
	static View tab(MainActivity main, Class<? extends View> type) {
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.main_pageview);
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (type.isInstance(pages.getChildAt(i))) {
				return pages.getChildAt(i);
			}
		}
		throw new AssertionError(type + " not shown");
	}

	@Test
	public void noticesOfTheUserListedAndPullReloads() {
		storeStudent();
		MainActivity main = openMain();
		ListView notices = (ListView) main.findViewById(R.id.list_content);
		assertEquals(2, notices.getAdapter().getCount());
		assertEquals("关于元旦放假的通知", rowText(notices, 0, R.id.title));
		assertEquals("2026-12-14", rowText(notices, 0, R.id.date_time));
		assertEquals("来自：教务处", rowText(notices, 1, R.id.tv_notice_source));
		pullToReload(main.findViewById(R.id.refresh_view));
	}

	@Test
	public void newsTabListsNewsAndPullReloads() {
		storeTeacher();
		MainActivity main = openMain();
		main.findViewById(R.id.menu_news_layout).performClick();
		View news = tab(main, NewsListView.class);
		ListView list = (ListView) news.findViewById(R.id.list_content);
		// The count is awaited again here, because openMain waits only for the notice list.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("我校学子在数学建模竞赛中获一等奖", rowText(list, 0, R.id.title));
		assertEquals("作者：陈静", rowText(list, 0, R.id.tv_notice_view_count));
		pullToReload(news.findViewById(R.id.refresh_view));
	}

	@Test
	public void servicesShowTheGridsOfEachRole() {
		// Each row holds a login name, its role code and the name expected in the first cell of
		// that role's grid. The loop stores each login and reopens Main for it.
		String[][] roles = { { "xs001", "xs", "成绩查询" }, { "js001", "jzg", "工资查询" }, { "ld001", "xld", "工资查询" } };
		MainActivity main = null;
		for (String[] role : roles) {
			storeLogin(role[0], "某人", "1", role[1]);
			main = openMain();
			main.findViewById(R.id.menu_services_layout).performClick();
			// Students have their own grid. Staff and leaders both use the teacher grid, and only
			// leaders also get the leader layout shown.
			GridView grid = (GridView) main.findViewById(
					role[1].equals("xs") ? R.id.student_gridview : R.id.teacher_gridview);
			waitUntil(() -> grid.getAdapter() != null);
			assertEquals(role[2], rowText(grid, 0, R.id.local_app_name));
			assertEquals(role[1].equals("xs"), visible(main, R.id.student_layout));
			assertEquals(!role[1].equals("xs"), visible(main, R.id.teacher_layout));
			assertEquals(role[1].equals("xld"), visible(main, R.id.leader_layout));
		}
		// After the loop, main is the leader's screen, so its leader grid can be read here;
		// position 1 is its second function.
		GridView leader = (GridView) main.findViewById(R.id.leader_gridview);
		assertEquals("数据统计", rowText(leader, 1, R.id.local_app_name));
		pullToReload(main.findViewById(R.id.fresh_list_refresh_view));
	}

	private static boolean visible(MainActivity main, int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void personalPageShowsTheUserAndOpensAbout() {
		storeStudent();
		MainActivity main = openMain();
		main.findViewById(R.id.menu_personal_layout).performClick();
		View personal = tab(main, PersonalView.class);
		// The icon holds the first character of the stored name.
		assertEquals("张", text(personal, R.id.icon));
		assertEquals("张小明", text(personal, R.id.name));
		assertEquals("账号：xs001", text(personal, R.id.account));
		assertEquals("版本：1.0", text(personal, R.id.version));
		personal.findViewById(R.id.about).performClick();
		AboutActivity about = startedFrom(main, AboutActivity.class);
		assertEquals("关于", text(about, R.id.title_top_name));
		about.findViewById(R.id.title_top_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void logoutClearsTheLoginAndFinishesEveryScreen() {
		storeStudent();
		MainActivity main = openMain();
		// This screen stays open beside Main, to check that logout finishes it as well.
		SchedulesDetailActivity other = Robolectric.buildActivity(SchedulesDetailActivity.class).setup().get();
		main.findViewById(R.id.menu_personal_layout).performClick();
		main.findViewById(R.id.logout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper after the confirm click lets any work queued by that click run
		// before the stored values are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Logout leaves empty strings in the stored login, whereas LoginTest reads null for a user
		// id that was never stored.
		assertEquals("", Preferences.getUserId());
		assertEquals("", Preferences.getPassword());
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
		startedFrom(main, BeforeNewsActivity.class);
	}

	@Test
	public void backTwiceExits() {
		storeTeacher();
		MainActivity main = openMain();
		SchedulesDetailActivity other = Robolectric.buildActivity(SchedulesDetailActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed with a toast and leaves Main open. Only the second press
		// finishes Main and the other screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void progressHudShowsWhileLoadingAndClosesWithTheResult() {
		// Only create() runs here, so the HUD can be seen showing before the list arrives. It must
		// be gone once rows are in.
		BeforeNewsActivity before = Robolectric.buildActivity(BeforeNewsActivity.class).create().get();
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud instanceof ProgressHUD && hud.isShowing());
		ListView list = (ListView) before.findViewById(R.id.list_content);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		assertFalse(hud.isShowing());

		storeStudent();
		openMain();
		// After Main's first load, no dialog shown so far may still be on screen.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}
}
