/*
 * Launches the app as the launcher would, from the package's launch intent. It checks that the
 * splash hands over to HomeActivity and finishes, and that two launches send the home-screen
 * shortcut broadcast only once.
 */
package com.main.ptz.wldzp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, lets the splash hand over to the home screen and prints what
 * that screen shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void launcherOpensSplashThenHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Screens.start(launch);
		// Polls for the start, since home is started only after the splash's setup has returned.
		Intent home = Screens.waitForNextStarted(splash);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		Screens.waitUntil(splash::isFinishing);

		// Waiting until the second splash also starts home makes sure any shortcut broadcast it
		// would send has gone out before the count.
		Screens.waitForNextStarted(Screens.start(launch));
		int shortcuts = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts++;
				assertEquals(app.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		assertEquals(1, shortcuts);

		// Opens home from the intent the first splash sent.
		Activity screen = Screens.start(home);
		System.out.println("Home screen of " + app.getString(R.string.app_name) + ": caller "
				+ ((EditText) screen.findViewById(R.id.name_editText)).getText() + ", number "
				+ ((EditText) screen.findViewById(R.id.phone_editText)).getText());
	}
}
