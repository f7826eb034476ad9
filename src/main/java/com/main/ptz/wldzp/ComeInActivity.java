/*
 * Shows a simulated incoming call with the name and phone number saved in preferences, ringing
 * with the default ringtone and vibrating when those settings are on. Answering stops the alerts
 * and opens JieSuActivity. Declining or pressing Back stops them and, if repeats remain, schedules
 * the next alarm through reStart. A background thread closes the screen after one minute unless
 * isOverThread was set first, so overSoundAndVibrate can run from both the UI thread and that
 * thread.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ComeInActivity extends Activity {

	private TextView mNameTextView, mPhoneTextView;
	private Vibrator vibrator;
	private ImageView mJieTingButton, mJuJueButton;
	private Context mContext;
	private MediaPlayer mMediaPlayer;
	/**
	 * Written on the UI thread and read by the timeout thread, so it is volatile.
	 */
	private volatile boolean isOverThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comein);

		mContext = getApplicationContext();
		mNameTextView = (TextView) findViewById(R.id.name_textview);
		mPhoneTextView = (TextView) findViewById(R.id.phone_textview);
		mNameTextView.setText(TPrefUtils.getString(mContext, "name", ""));
		mPhoneTextView.setText(TPrefUtils.getString(mContext, "phone", ""));
		// Sound and vibration both default to on when their preferences were never written.
		if (TPrefUtils.getBoolean(mContext, "issound", true)) {
			try {
				mMediaPlayer = MediaPlayer.create(mContext, RingtoneManager
						.getActualDefaultRingtoneUri(mContext,
								RingtoneManager.TYPE_RINGTONE));
				mMediaPlayer.setLooping(true);
				mMediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (TPrefUtils.getBoolean(mContext, "isvibrate", true)) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = { 100, 1000, 100, 1000 };
			// Repeat index 2 makes the vibrator loop from the second pause-buzz pair. After the
			// first 100 ms wait and 1 s buzz, it cycles 100 ms off and 1 s on until cancelled.
			vibrator.vibrate(pattern, 2);
		}

		mJieTingButton = (ImageView) findViewById(R.id.jieting_button);
		mJieTingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overSoundAndVibrate();
				isOverThread = true;
				Intent intent = new Intent(ComeInActivity.this,
						JieSuActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mJuJueButton = (ImageView) findViewById(R.id.jujue_button);
		mJuJueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overSoundAndVibrate();
				reStart();
				isOverThread = true;
				finish();
			}
		});

		// Stop ringing and close after one minute if the call was not handled
		final Thread itemThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!isOverThread) {
					overSoundAndVibrate();
					finish();
				}
			}
		});
		itemThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overSoundAndVibrate();
			reStart();
			isOverThread = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Synchronized because the button handlers and the timeout thread may both call it. Both
	 * fields are set to null, so a second call finds nothing left to stop.
	 */
	private synchronized void overSoundAndVibrate() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
		}
		mMediaPlayer = null;
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
	}

	/**
	 * Uses up one repeat. For example, with repeatcount 2 and repeattime 5 it writes 1 and sets
	 * the alarm 300000 ms from now. Request code 0 with the same intent makes the system replace
	 * any earlier alarm for this receiver.
	 */
	private void reStart() {
		int mRepeatCount = TPrefUtils.getInt(mContext, "repeatcount", 0);
		int mRepeatTime = TPrefUtils.getInt(mContext, "repeattime", 5);
		if (mRepeatCount > 0) {
			TPrefUtils.writeInt(mContext, "repeatcount", --mRepeatCount);
			AlarmManager aAlarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			Intent mIntent = new Intent(mContext, AlarmReceiver.class);
			PendingIntent aPendingIntent = PendingIntent.getBroadcast(mContext,
					0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			aAlarmManager.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + mRepeatTime * 60 * 1000,
					aPendingIntent);
		}
	}
}
