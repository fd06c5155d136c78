/*
 * Starts the app through its launcher intent and checks where the splash screen leads after its
 * delay. It goes to login when no user is stored and to Main when one is.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sellato.schooldemo.activity.LoginActivity;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.Splash;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1, and the README's start command: the manifest's launcher activity in Robolectric. */
public class StartTest extends CampusTestBase {

	private Splash launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sellato.schooldemo");
		// Confirms that the manifest's launcher is Splash. The main looper then advances to 3900
		// ms, when nothing may have started yet, and 100 ms more, after which callers expect the
		// next screen to have been started.
		assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return splash;
	}

	@Test
	public void splashOpensLoginAfterFourSeconds() {
		Splash splash = launch();
		LoginActivity login = startedFrom(splash, LoginActivity.class);
		System.out.println("shown: " + splash.getClass().getSimpleName() + ", then " + login.getClass().getSimpleName());
		// The splash finishes itself once it hands over.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storedLoginOpensMain() {
		storeStudent();
		startedFrom(launch(), MainActivity.class);
	}
}
