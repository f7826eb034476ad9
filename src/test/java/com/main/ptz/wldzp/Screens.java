/*
 * Moves through the app as a user would. start() builds the activity an intent names through
 * Robolectric's full create-to-resume cycle, and tap() clicks a view and starts whatever that
 * click asked to start, so calls chain from screen to screen. PhoneRows answers the contact
 * queries, and waitUntil lets the app's own threads finish their work while the main looper keeps
 * running.
 */
package com.main.ptz.wldzp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Moves between the app's screens as a user's taps do. */
public final class Screens {

	/** The Contacts provider's phone rows: 张三 has two numbers. */
	public static class PhoneRows extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Values are matched to the requested columns by position, so the app must ask for
			// exactly seven columns; MatrixCursor.addRow throws IllegalArgumentException on any
			// other count. The URI, selection and arguments are ignored, so every query gets all
			// three rows.
			MatrixCursor rows = new MatrixCursor(projection);
			rows.addRow(new Object[] { 1, "张三", "13800000001", "zhangsan", 7, 0, "k7" });
			rows.addRow(new Object[] { 2, "张三", "13800000002", "zhangsan", 7, 0, "k7" });
			rows.addRow(new Object[] { 3, "李四", "13900000003", "lisi", 8, 0, "k8" });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Creates, starts and resumes the activity that the intent names. */
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the view and opens the screen that the tap started. */
	static <T extends Activity> T tap(Activity from, int viewId) throws ClassNotFoundException {
		from.findViewById(viewId).performClick();
		// Takes the started intent out of the queue, so the next tap sees only its own; null means
		// the click started nothing.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		return start(next);
	}

	/** Taps a row of a setting screen (kai_layout, guan_layout) and then its OK or Cancel button. */
	static void choose(Activity screen, int rowId, int buttonId) {
		screen.findViewById(rowId).performClick();
		screen.findViewById(buttonId).performClick();
	}

	/** Opens the contact screen from home, on the rows of PhoneRows, and taps one row (none if row < 0). */
	static SettingPhoneActivity pickContact(Activity home, int row) throws Exception {
		// Registered under ContactsContract.AUTHORITY so the screen's contact queries reach
		// PhoneRows; this must come before the tap that opens the screen.
		Robolectric.setupContentProvider(PhoneRows.class, ContactsContract.AUTHORITY);
		SettingPhoneActivity screen = tap(home, R.id.change_contact_buuton);
		ListView list = screen.findViewById(R.id.contact_listview);
		// The list gets its adapter only once loading finishes, which is what this waits for.
		waitUntil(() -> list.getAdapter() != null);
		if (row >= 0)
			list.getAdapter().getView(row, null, list).findViewById(R.id.contactitem_layout).performClick();
		return screen;
	}

	/** Runs the main looper until the condition holds, while other threads of the app work. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 5000 ms; a condition that already holds returns at once
		// without idling the looper.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for a screen that another thread of the activity starts. */
	static Intent waitForNextStarted(Activity from) throws InterruptedException {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		// peek leaves the intent queued, and get then removes it for the caller.
		return shadowOf(from).getNextStartedActivity();
	}
}
