/*
 * Shows the splash screen, adds a home-screen shortcut on first launch and starts the ad SDKs
 * before opening HomeActivity. onResume times the SDK setup and then waits on a background thread
 * until at least two seconds have passed in total. After that it starts HomeActivity and finishes.
 * The shortcut is sent only once, as tracked by a saved preference flag.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotManager;

import pop.doujin.android.DPManager;
import pop.doujin.android.pop.PopManager;

/**
 * 启动页
 * 
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		creatAppIcon();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The SDK setup time is measured so the splash wait can be shortened by that amount.
		final long start = System.currentTimeMillis();
		AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID",
				"YOUR_YOUMI_APP_SECRET", false);
		SpotManager.getInstance(this).loadSpotAds();

		DPManager.getInstance(this).init("YOUR_DOUJIN_APP_KEY",
				false);
		PopManager.getInstance(this).start(this, 8);

		final long costtime = System.currentTimeMillis() - start;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// If setup took 500 ms the thread sleeps 1500 ms; if it took two seconds or more
				// there is no wait.
				if (costtime < 2 * 1000) {
					try {
						Thread.sleep(2 * 1000 - costtime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Runs on the background thread, so the launch happens even if the sleep is
				// interrupted.
				startApp();
			}
		}).start();
	}

	private void startApp() {
		Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The "iscreaticon" flag is written after the broadcast, so later launches skip this block.
	 */
	private void creatAppIcon() {
		boolean iscreat = TPrefUtils.getBoolean(getApplicationContext(),
				"iscreaticon", false);

		if (!iscreat) {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			shortcut.putExtra("duplicate", true); // 允许重复创建
			Intent myIntent = new Intent(this, SplashActivity.class);// 下次进入的方向
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			// 快捷方式的图标
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					this, R.drawable.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
			sendBroadcast(shortcut);// 发出广播
			TPrefUtils.writeBoolean(getApplicationContext(), "iscreaticon",
					true);
		}

	}
}
