/*
 * Checks that each setting screen's OK stores its choice in HomeActivity's static fields, that
 * Cancel, or OK with nothing chosen, keeps the old choice, and that start saves every setting to
 * preferences and sets one alarm for AlarmReceiver. The static fields outlive each screen, so a
 * choice made from one HomeActivity is seen by the next one a test creates.
 */
package com.main.ptz.wldzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private SettingPhoneActivity openContacts(ActivityController<HomeActivity> home, int row) throws Exception {
		SettingPhoneActivity screen = Screens.pickContact(home.get(), row);
		ListView list = screen.findViewById(R.id.contact_listview);
		// Two rows, not three: 张三's two numbers are shown as one row that keeps his first number.
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("13800000001", ((TextView) first.findViewById(R.id.contact_phone_textview)).getText().toString());
		return screen;
	}

	private String homeName(ActivityController<HomeActivity> home) {
		// Pausing and resuming the kept home screen lets it refresh its fields, as coming back
		// from the contact screen would.
		home.pause().resume();
		return ((EditText) home.get().findViewById(R.id.name_editText)).getText().toString();
	}

	@Test
	public void contactFromProviderReachesHome() throws Exception {
		// Kept as a controller so that homeName can pause and resume this same instance.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		openContacts(home, 1).findViewById(R.id.ok_button).performClick();
		assertEquals("李四", homeName(home));
		assertEquals("13900000003", HomeActivity.mPhone);

		openContacts(home, 0).findViewById(R.id.cancel_button).performClick();
		assertEquals("李四", homeName(home));
		// OK with no row tapped leaves the last contact in place rather than an empty one.
		openContacts(home, -1).findViewById(R.id.ok_button).performClick();
		assertEquals("李四", homeName(home));
		assertEquals("13900000003", HomeActivity.mPhone);
	}

	/** Taps start on a new home screen and returns the seconds until the one alarm it set. */
	private long startAndReadDelay() throws Exception {
		HomeActivity home = Screens.start(new Intent(app, HomeActivity.class));
		// Taken before the tap; rounding to whole seconds absorbs the time the tap itself takes.
		long now = System.currentTimeMillis();
		home.findViewById(R.id.more_start).performClick();
		assertTrue(home.isFinishing());
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// There is exactly one alarm even on the fourth call in a test: each start replaces the
		// earlier alarm for the same PendingIntent instead of adding another.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Rounds to seconds: a 30 s delay set a few milliseconds after now gives 30.00x, which
		// rounds to 30.
		return Math.round((alarm.triggerAtTime - now) / 1000.0);
	}

	/** Opens the delay screen from a new home screen and taps one preset (none if preset < 0). */
	private SettingTimeActivity openTime(int preset) throws Exception {
		SettingTimeActivity screen = Screens.tap(Screens.start(new Intent(app, HomeActivity.class)), R.id.time_button);
		ListView list = screen.findViewById(R.id.time_listview);
		// A negative preset taps nothing, so OK then confirms without a new choice.
		if (preset >= 0)
			list.getAdapter().getView(preset, null, list).findViewById(R.id.contactitem_layout).performClick();
		return screen;
	}

	@Test
	public void delayPresetOrCustomMinutesReachesTheAlarm() throws Exception {
		openTime(2).findViewById(R.id.ok_button).performClick();
		assertEquals(30, startAndReadDelay());

		SettingTimeActivity custom = openTime(1);
		((EditText) custom.findViewById(R.id.time_editText)).setText("2");
		custom.findViewById(R.id.ok_button).performClick();
		// With preset 1 the typed value counts, and it is in minutes: 2 gives 120 seconds.
		assertEquals(120, startAndReadDelay());

		openTime(4).findViewById(R.id.cancel_button).performClick();
		// Cancel after a preset, or OK with none chosen, keeps the 120 seconds set before.
		assertEquals(120, startAndReadDelay());
		openTime(-1).findViewById(R.id.ok_button).performClick();
		assertEquals(120, startAndReadDelay());
	}

	private void enterRepeat(String count, String minutes, int buttonId) throws Exception {
		SettingRepeatActivity screen = Screens.tap(Screens.start(new Intent(app, HomeActivity.class)), R.id.repeat_button);
		((EditText) screen.findViewById(R.id.repeat_number_editText)).setText(count);
		((EditText) screen.findViewById(R.id.repeat_time_editText)).setText(minutes);
		screen.findViewById(buttonId).performClick();
		// The screen closes whichever button is tapped and whether or not a count was typed.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void repeatsSetByOkOnlyWithACount() throws Exception {
		enterRepeat("3", "10", R.id.ok_button);
		enterRepeat("", "20", R.id.ok_button);
		enterRepeat("5", "40", R.id.cancel_button);
		// OK with an empty count changed neither value, not even to 20 minutes, and Cancel
		// discarded 5 and 40.
		assertEquals(3, HomeActivity.mRepeatCount);
		assertEquals(10, HomeActivity.mRepeatTime);
	}

	/**
	 * Chooses on or off with OK, then the other with Cancel, then reopens the screen and leaves it
	 * with OK untouched; returns the reopened screen's ticks.
	 */
	private boolean[] chooseOnOff(int homeButtonId, boolean on) throws Exception {
		HomeActivity home = Screens.start(new Intent(app, HomeActivity.class));
		Screens.choose(Screens.tap(home, homeButtonId), on ? R.id.kai_layout : R.id.guan_layout, R.id.ok_button);
		Screens.choose(Screens.tap(home, homeButtonId), on ? R.id.guan_layout : R.id.kai_layout, R.id.cancel_button);
		Activity screen = Screens.tap(home, homeButtonId);
		// Records which ticks the reopened screen shows: the first entry for kai_imageview, the
		// second for guan_imageview.
		boolean[] ticks = { screen.findViewById(R.id.kai_imageview).getVisibility() == View.VISIBLE,
				screen.findViewById(R.id.guan_imageview).getVisibility() == View.VISIBLE };
		screen.findViewById(R.id.ok_button).performClick();
		return ticks;
	}

	@Test
	public void soundOnOff() throws Exception {
		// After off with OK and on with Cancel, the reopened screen leaves kai_imageview hidden
		// and the setting stays off.
		assertFalse(chooseOnOff(R.id.sound_button, false)[0]);
		assertFalse(HomeActivity.mIsSound);
		chooseOnOff(R.id.sound_button, true);
		assertTrue(HomeActivity.mIsSound);
	}

	@Test
	public void vibrationOnOff() throws Exception {
		boolean[] ticks = chooseOnOff(R.id.vibrate_button, false);
		assertFalse(HomeActivity.mIsVibrate);
		assertFalse(ticks[0]);
		assertTrue(ticks[1]);
		chooseOnOff(R.id.vibrate_button, true);
		assertTrue(HomeActivity.mIsVibrate);
	}

	@Test
	public void startSavesEverySettingAndSetsTheAlarm() throws Exception {
		enterRepeat("2", "7", R.id.ok_button);
		chooseOnOff(R.id.sound_button, false);
		startAndReadDelay();
		assertEquals(HomeActivity.mName, TPrefUtils.getString(app, "name", null));
		assertEquals(HomeActivity.mPhone, TPrefUtils.getString(app, "phone", null));
		assertEquals(HomeActivity.mTime, TPrefUtils.getInt(app, "time", -1));
		// The default is true, so only a stored false passes; sound was turned off above.
		assertFalse(TPrefUtils.getBoolean(app, "issound", true));
		// The default is the opposite of the expected value, so a missing key fails.
		assertEquals(HomeActivity.mIsVibrate, TPrefUtils.getBoolean(app, "isvibrate", !HomeActivity.mIsVibrate));
		assertEquals(2, TPrefUtils.getInt(app, "repeatcount", -1));
		assertEquals(7, TPrefUtils.getInt(app, "repeattime", -1));
	}
}
