package com.main.ptz.wldzp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Moves between the app's screens as a user's taps do. */
final class Screens {

	/** Creates, starts and resumes the activity that the intent names. */
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the view and opens the screen that the tap started. */
	static <T extends Activity> T tap(Activity from, int viewId) throws ClassNotFoundException {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		return start(next);
	}

	/** Waits for a screen that another thread of the activity starts. */
	static Intent waitForNextStarted(Activity from, long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null)
				return next;
		}
		throw new AssertionError("no screen started");
	}
}
