/*
 * Tests DPManager's key handling, its online config reads and DPService's task dispatch against
 * the SDK classes they call. SdkSettings and OnlineConfigReader keep their data in
 * SharedPreferences, which the tests read and write directly. DPManager is a singleton, so setUp
 * clears its static instance to give each test a new one.
 */
package pop.doujin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.main.ptz.wldzp.Screens;

import pop.doujin.android.core.settings.SdkSettings;
import pop.doujin.android.data.online.config.OnlineConfigReader;
import pop.doujin.android.service.task.queue.IntentTask;

@RunWith(RobolectricTestRunner.class)
public class DPManagerTest {

	/**
	 * 32 characters: the first 16 become the app id and the last 16 the secret key.
	 */
	private static final String KEY = "0123456789abcdefFEDCBA9876543210";
	private final Application app = RuntimeEnvironment.getApplication();
	private DPManager manager;

	@Before
	public void setUp() {
		// Static fields survive from one test to the next in the same JVM, unlike the Application
		// and its preferences.
		ReflectionHelpers.setStaticField(DPManager.class, "instance", null);
		manager = DPManager.getInstance(app);
	}

	private static int logged(String message) {
		int count = 0;
		// Counts by prefix, so "Doujin SDK started" also matches the longer message that names the
		// app id.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DPManager.TAG))
			count += item.msg.startsWith(message) ? 1 : 0;
		return count;
	}

	@Test
	public void initSplitsTheKeyAndStartsTheSdk() {
		manager.init(KEY, false);
		SharedPreferences settings = app.getSharedPreferences(SdkSettings.PREFS_NAME, Context.MODE_PRIVATE);
		assertEquals("0123456789abcdef", settings.getString("app_id", null));
		assertEquals("FEDCBA9876543210", settings.getString("secret_key", null));
		assertEquals(1, logged("Doujin SDK started, app id 0123456789abcdef"));

		// The start message is a debug line: with debug logging off a second init logs nothing
		// new, and turning logging back on makes the third init log again.
		manager.setEnableDebugLog(false);
		manager.init(KEY, false);
		assertEquals(1, logged("Doujin SDK started"));
		manager.setEnableDebugLog(true);
		manager.init(KEY, false);
		assertEquals(2, logged("Doujin SDK started"));
	}

	@Test
	public void initRefusesIllegalKeys() {
		// A null key, an empty one, the placeholder and a 33-character key are each refused with
		// one log line and store nothing.
		for (String key : new String[] { null, "", "YOUR_DOUJIN_APP_KEY", KEY + "0" })
			manager.init(key, false);
		assertEquals(4, logged("Doujin appKey is illegal."));
		assertEquals(0, logged("Doujin SDK started"));
		assertTrue(app.getSharedPreferences(SdkSettings.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void onlineConfigGivesTheStoredValueElseTheDefault() throws Exception {
		app.getSharedPreferences(OnlineConfigReader.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("show_ads", "yes").commit();
		assertEquals("yes", manager.syncGetOnlineConfig("show_ads", "no"));
		assertEquals("no", manager.syncGetOnlineConfig("other", "no"));

		LinkedBlockingQueue<Object[]> handed = new LinkedBlockingQueue<>();
		// The callback records the value together with the thread that delivered it.
		manager.asyncGetConfig("show_ads", value -> handed.offer(new Object[] { value, Thread.currentThread() }));
		Object[] got = handed.poll(5, TimeUnit.SECONDS);
		assertEquals("yes", got[0]);
		// The value arrives on a thread other than the caller's.
		assertNotSame(Thread.currentThread(), got[1]);
	}

	/** A task as the SDK hands it to DPService. */
	public static class RecordingTask implements IntentTask {
		/**
		 * CopyOnWriteArrayList, because execute runs on a thread other than the test's while the
		 * test reads the list.
		 */
		static final List<Context> ran = new CopyOnWriteArrayList<>();

		@Override
		public void execute(Context context) {
			ran.add(context);
		}
	}

	@Test
	public void serviceRunsTheTaskInItsIntent() throws Exception {
		DPService service = Robolectric.buildService(DPService.class).create().get();
		RecordingTask.ran.clear();
		service.onStartCommand(null, 0, 1);
		service.onStartCommand(new Intent().putExtra("task", new RecordingTask()), 0, 2);
		// Only the extra named uMJpK6hDkTmz is run; the null intent and the "task" extra are
		// passed over.
		service.onStartCommand(new Intent().putExtra("uMJpK6hDkTmz", new RecordingTask()), 0, 3);
		Screens.waitUntil(() -> !RecordingTask.ran.isEmpty());
		assertEquals(1, RecordingTask.ran.size());
		// The task gets the service itself as its Context.
		assertSame(service, RecordingTask.ran.get(0));
	}
}
