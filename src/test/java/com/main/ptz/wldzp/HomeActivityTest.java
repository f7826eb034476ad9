/*
 * Checks HomeActivity's launch counting for spot ads, the screens its buttons open and its
 * press-Back-twice exit. The ad calls are seen only through the messages the ad classes log, which
 * ShadowLog collects.
 */
package com.main.ptz.wldzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private final Intent homeIntent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);

	private static boolean logged(String message) {
		// Matches by substring, since each logged line carries more text than the method name.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(message))
				return true;
		}
		return false;
	}

	@Test
	public void spotAdShowsFromTheEleventhLaunch() throws Exception {
		// Preferences persist across the activities of one test, so the launch count grows with
		// each new HomeActivity; Robolectric clears them between tests.
		for (int launch = 1; launch <= 10; launch++)
			Screens.start(homeIntent);
		assertFalse(logged("showSpotAds"));
		Screens.start(homeIntent);
		assertTrue(logged("showSpotAds"));
		assertEquals(10, TPrefUtils.getInt(RuntimeEnvironment.getApplication(), "START_COUNT_KEY", 0));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		HomeActivity home = Screens.start(homeIntent);
		assertTrue(Screens.tap(home, R.id.change_contact_buuton) instanceof SettingPhoneActivity);
		assertTrue(Screens.tap(home, R.id.time_button) instanceof SettingTimeActivity);
		assertTrue(Screens.tap(home, R.id.repeat_button) instanceof SettingRepeatActivity);
		assertTrue(Screens.tap(home, R.id.sound_button) instanceof SettingSoundActivity);
		assertTrue(Screens.tap(home, R.id.vibrate_button) instanceof SettingVibrateActivity);
		home.findViewById(R.id.more_button).performClick();
		assertTrue(logged("showRecommendWall"));
	}

	@Test
	public void backWarnsOnceThenExits() throws Exception {
		HomeActivity home = Screens.start(homeIntent);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Each press comes two seconds after the last one and shows the warning again without
		// exiting, so two seconds lies outside the window in which a second press exits.
		for (int press = 1; press <= 3; press++) {
			// Clears earlier toasts so that the check sees only this press's toast.
			ShadowToast.reset();
			assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertEquals("再按一次退出51跑跑", ShadowToast.getTextOfLatestToast());
			assertFalse(home.isFinishing());
			if (press < 3)
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// A press straight after the warning, with no time passed, finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
