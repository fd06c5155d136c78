/*
 * Checks the login form by filling and clicking the views of a real LoginActivity. It then reads
 * the outcome from toasts, the next started activity and the static Preferences getters. Form
 * errors are checked straight after the click. The outcomes that need the server, a right or wrong
 * password, are awaited with waitUntil. The no-network case changes the connectivity shadow before
 * submitting.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sellato.schooldemo.activity.LoginActivity;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.sharedPreferences.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the login form. */
public class LoginTest extends CampusTestBase {

	/**
	 * Builds a new, fully set-up activity on every call, so one test can submit several times
	 * without text left over in the fields.
	 */
	private static LoginActivity submit(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(name);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void rightPasswordStoresTheUserAndOpensMain() {
		LoginActivity login = submit("js001", "abc123");
		waitUntil(login::isFinishing);
		startedFrom(login, MainActivity.class);
		assertEquals("2001", Preferences.getUserId());
		assertEquals("李文华", Preferences.getUsername());
		assertEquals("jzg", Preferences.getUserRole());
		assertEquals("js001", Preferences.getLoginName());
		assertEquals("abc123", Preferences.getPassword());
	}

	@Test
	public void eachFormErrorHasItsOwnMessage() {
		submit("", "abc123");
		assertEquals(string(R.string.login_zh_null), ShadowToast.getTextOfLatestToast());
		submit("js001", "");
		assertEquals(string(R.string.login_mm_null), ShadowToast.getTextOfLatestToast());
		// Three characters is under the six that the password rule needs, so this fails the format
		// check and no request is sent.
		submit("js001", "abc");
		assertEquals(string(R.string.login_mm_not_password), ShadowToast.getTextOfLatestToast());
		// A well-formed but wrong password goes to the server, so its error toast comes later and
		// must be awaited. No screen may open and no user id may be stored.
		LoginActivity wrong = submit("js001", "abc124");
		waitUntil(() -> string(R.string.load_data_error).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(wrong).getNextStartedActivity());
		Preferences.getInstance(wrong);
		assertNull(Preferences.getUserId());
	}

	@Test
	public void noNetworkShowsTheNetworkDialog() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network reported, submitting shows the network dialog instead of logging
		// in.
		shadowOf(manager).setActiveNetworkInfo(null);
		submit("js001", "abc123");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(string(R.string.network_error_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
