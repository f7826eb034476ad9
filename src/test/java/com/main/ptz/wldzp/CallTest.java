/*
 * Runs the call feature end to end. schedule() sets the contact, sound, vibration and repeats
 * through their screens and taps start, which leaves one alarm; ring() fires that alarm and opens
 * the screen AlarmReceiver started. The tests then check the ringtone player and the vibrator, and
 * whether each way of ending a call schedules another call and lowers "repeatcount". setUp
 * registers the ringtone and its media so that the call screen's player can play under
 * ShadowMediaPlayer.
 */
package com.main.ptz.wldzp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the app's AlarmManager; it records alarms but never fires them, so ring() sends
	 * the PendingIntent itself.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, ringtone.toString());
		// MediaInfo(30000, 0) gives the ringtone a 30 s duration and no preparation delay, so
		// prepare completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(30000, 0));
	}

	/** Picks 李四 from the contacts, chooses sound, vibration and repeats on their screens, then taps start. */
	private void schedule(boolean sound, boolean vibrate, String repeats, String minutes) throws Exception {
		HomeActivity home = Screens.start(new Intent(app, HomeActivity.class));
		// Row 1 is 李四: the list shows 张三's two numbers as one row, so it has only rows 0 and 1.
		Screens.pickContact(home, 1).findViewById(R.id.ok_button).performClick();
		Screens.choose(Screens.tap(home, R.id.sound_button), sound ? R.id.kai_layout : R.id.guan_layout, R.id.ok_button);
		Screens.choose(Screens.tap(home, R.id.vibrate_button), vibrate ? R.id.kai_layout : R.id.guan_layout, R.id.ok_button);
		Activity repeat = Screens.tap(home, R.id.repeat_button);
		((EditText) repeat.findViewById(R.id.repeat_number_editText)).setText(repeats);
		((EditText) repeat.findViewById(R.id.repeat_time_editText)).setText(minutes);
		repeat.findViewById(R.id.ok_button).performClick();
		home.findViewById(R.id.more_start).performClick();
	}

	/** Fires the scheduled alarm and opens the screen that AlarmReceiver starts. */
	private ComeInActivity ring() throws Exception {
		// Only the PendingIntent is sent; the alarm stays recorded, which is why the tests can
		// later compare it with assertSame.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(ComeInActivity.class.getName(), call.getComponent().getClassName());
		// A receiver starts an activity from a non-activity context, which Android allows only
		// with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Screens.start(call);
	}

	private static void back(Activity screen) {
		// Both events are needed: Activity starts tracking Back on key down and calls
		// onBackPressed only on the matching key up.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/** Asserts that the last hang-up or reject set the next call that many minutes ahead. */
	private void assertRepeatIn(int minutes, int left) {
		long ahead = alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
		// Rounds the remaining milliseconds to minutes so the time spent since scheduling does not
		// matter: 599,990 ms gives 9.9998, which rounds to 10.
		assertEquals(minutes, Math.round(ahead / 60000.0));
		// The default -1 makes a missing key fail the check instead of passing as 0.
		assertEquals(left, TPrefUtils.getInt(app, "repeatcount", -1));
	}

	@Test
	public void alarmOpensTheRingingCallAndAnswerStopsIt() throws Exception {
		schedule(true, true, "0", "");
		ComeInActivity call = ring();
		assertEquals("李四", ((TextView) call.findViewById(R.id.name_textview)).getText().toString());
		assertEquals("13900000003", ((TextView) call.findViewById(R.id.phone_textview)).getText().toString());
		MediaPlayer player = ReflectionHelpers.getField(call, "mMediaPlayer");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		Vibrator vibrator = call.getSystemService(Vibrator.class);
		assertTrue(shadowOf(vibrator).isVibrating());
		// Repeat index 2 makes the pattern loop from its third value: after the first pass it
		// waits 100 ms, vibrates 1000 ms and repeats that pair until it is cancelled.
		assertArrayEquals(new long[] { 100, 1000, 100, 1000 }, shadowOf(vibrator).getPattern());
		assertEquals(2, shadowOf(vibrator).getRepeat());

		Activity inCall = Screens.tap(call, R.id.jieting_button);
		assertTrue(inCall instanceof JieSuActivity);
		assertTrue(call.isFinishing());
		// END is the state ShadowMediaPlayer reports after release(), so answering releases the
		// player rather than only pausing it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void rejectAndBackStopTheRingAndUseUpTheRepeats() throws Exception {
		schedule(true, false, "1", "10");
		ComeInActivity call = ring();
		MediaPlayer player = ReflectionHelpers.getField(call, "mMediaPlayer");
		assertFalse(shadowOf(call.getSystemService(Vibrator.class)).isVibrating());
		call.findViewById(R.id.jujue_button).performClick();
		assertTrue(call.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// One repeat was allowed, so rejecting schedules the next call 10 minutes ahead and leaves
		// 0 repeats.
		assertRepeatIn(10, 0);

		ShadowAlarmManager.ScheduledAlarm last = alarms.peekNextScheduledAlarm();
		call = ring();
		player = ReflectionHelpers.getField(call, "mMediaPlayer");
		back(call);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// Setting a new alarm for the same PendingIntent would replace the recorded one with a new
		// object, so assertSame shows that Back, with no repeats left, scheduled nothing.
		assertSame(last, alarms.peekNextScheduledAlarm());
	}

	@Test
	public void hangUpAndBackScheduleTheNextRepeat() throws Exception {
		schedule(false, false, "2", "15");
		ComeInActivity call = ring();
		assertNull(ReflectionHelpers.getField(call, "mMediaPlayer"));
		Activity inCall = Screens.tap(call, R.id.jieting_button);
		assertEquals("李四", ((TextView) inCall.findViewById(R.id.name_textview)).getText().toString());
		inCall.findViewById(R.id.jujue_button).performClick();
		assertTrue(inCall.isFinishing());
		// Hanging up on the in-call screen also schedules the next call: 2 repeats were allowed
		// and 1 is left.
		assertRepeatIn(15, 1);

		back(Screens.tap(ring(), R.id.jieting_button));
		// Back on the in-call screen counts as hanging up: the next call is 15 minutes ahead again
		// and the last repeat is used.
		assertRepeatIn(15, 0);

		ShadowAlarmManager.ScheduledAlarm last = alarms.peekNextScheduledAlarm();
		Screens.tap(ring(), R.id.jieting_button).findViewById(R.id.jujue_button).performClick();
		assertSame(last, alarms.peekNextScheduledAlarm());
	}
}
