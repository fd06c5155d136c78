/*
 * Runs the news screen shown before login against the campus stub server, and checks its
 * no-network dialog. One test waits for the rows, reloads by pulling, and follows a row tap and
 * the title button to the detail and login screens. The other removes the network and checks that
 * the dialog opens wireless settings, or shows a toast when nothing can handle that intent.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.sellato.schooldemo.activity.BeforeNewsActivity;
import com.sellato.schooldemo.activity.LoginActivity;
import com.sellato.schooldemo.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** News before a login, and any loading screen without a network. */
public class BeforeLoginTest extends CampusTestBase {

	@Test
	public void newsListedWithoutLoginAndOpenLogin() {
		BeforeNewsActivity before = Robolectric.buildActivity(BeforeNewsActivity.class).setup().get();
		ListView list = (ListView) before.findViewById(R.id.list_content);
		// The list fills only after the background task's reply is delivered on the main looper,
		// so the test polls instead of asserting at once.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("冬季运动会圆满落幕", rowText(list, 2, R.id.title));
		assertEquals("来自：体育部", rowText(list, 2, R.id.tv_notice_source));
		pullToReload(before.findViewById(R.id.refresh_view));
		// A null view is enough, since the activity's item listener reads only the position and
		// id.
		list.performItemClick(null, 2, 2);
		startedFrom(before, NewsDetailActivity.class);
		before.findViewById(R.id.title_right).performClick();
		startedFrom(before, LoginActivity.class);
	}

	@Test
	public void noNetworkDialogOpensWirelessSettingsOrToasts() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network the activity shows the error dialog during setup instead of
		// loading news.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BeforeNewsActivity before = Robolectric.buildActivity(BeforeNewsActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.network_error_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(before).getNextStartedActivity().getAction());

		// From here Robolectric throws ActivityNotFoundException for intents no installed activity
		// resolves, so the positive button must catch it and show the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		before.showNetworkErrorDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.setting_activity_not_found), ShadowToast.getTextOfLatestToast());
	}
}
