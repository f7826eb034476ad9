/*
 * Main settings screen for the simulated call. Its buttons open the setting screens. The start
 * button schedules a one-shot alarm to AlarmReceiver after mTime seconds, copies the static
 * settings into preferences for the call screens, and closes this screen. The public static fields
 * hold the current choices and are shown again in onResume. Launches are counted in preferences to
 * decide when an interstitial ad appears, and Back must be pressed twice within two seconds to
 * leave.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import net.youmi.android.diy.DiyManager;
import net.youmi.android.spot.SpotManager;

public class HomeActivity extends Activity {
	/**
	 * Call settings are kept in static fields so they outlive activity instances. mTime is in
	 * seconds, mRepeatTime is in minutes as reStart uses it, and mRepeatCount is how many further
	 * calls follow an ended or declined one.
	 */
	public static String mName = "美国总统奥巴马";
	public static String mPhone = "100-138-25586";
	public static int mTime = 0;
	public static boolean mIsVibrate = true;
	public static boolean mIsSound = true;
	public static int mRepeatCount = 0;
	public static int mRepeatTime = 30;

	public ImageView mAboutImageView, mMoreImageView, mStartImageView;
	private ImageView mContactButton, mTimeButton, mRepeatButton, mSoundButton,
			mVibrateButton;
	private EditText mNameEditable, mPhEditable;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mContext = getApplicationContext();
		init();

		int mStartCount = TPrefUtils.getInt(getApplicationContext(),
				"START_COUNT_KEY", 0);
		// Ads appear from the 11th launch on, when 10 launches are counted. The counter stops at
		// 10, so it is no longer written afterwards.
		if (mStartCount>=10) {
	        SpotManager.getInstance(this).showSpotAds(this);
	        
		} else {
			mStartCount++;
			TPrefUtils.writeInt(getApplicationContext(), "START_COUNT_KEY",
					mStartCount);
		}
	}

	@Override
    protected void onResume() {
	    super.onResume();
	    // Refreshes the fields each time the screen returns, so values changed while another
	    // screen was on top are shown.
	    mNameEditable.setText(mName);
		mPhEditable.setText(mPhone);
    }
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	private void init() {
		mContactButton = (ImageView) findViewById(R.id.change_contact_buuton);
		mContactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingPhoneActivity.class);
				startActivity(intent);
			}
		});
		mTimeButton = (ImageView) findViewById(R.id.time_button);
		mTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingTimeActivity.class);
				startActivity(intent);
			}
		});
		mRepeatButton = (ImageView) findViewById(R.id.repeat_button);
		mRepeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingRepeatActivity.class);
				startActivity(intent);
			}
		});
		mSoundButton = (ImageView) findViewById(R.id.sound_button);
		mSoundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingSoundActivity.class);
				startActivity(intent);
			}
		});
		mVibrateButton = (ImageView) findViewById(R.id.vibrate_button);
		mVibrateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingVibrateActivity.class);
				startActivity(intent);
			}
		});

		mNameEditable = (EditText) findViewById(R.id.name_editText);
		mPhEditable = (EditText) findViewById(R.id.phone_editText);
		mAboutImageView = (ImageView) findViewById(R.id.about);
		mAboutImageView.setVisibility(View.GONE);
		mAboutImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		mMoreImageView = (ImageView) findViewById(R.id.more_button);
		mMoreImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DiyManager.showRecommendWall(HomeActivity.this);
			}
		});

		mStartImageView = (ImageView) findViewById(R.id.more_start);
		mStartImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlarmManager aAlarmManager = (AlarmManager) mContext
						.getSystemService(Context.ALARM_SERVICE);
				Intent mIntent = new Intent(mContext, AlarmReceiver.class);
				PendingIntent aPendingIntent = PendingIntent.getBroadcast(
						mContext, 0, mIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// mTime seconds become milliseconds: with mTime 10 the alarm fires 10000 ms from
				// now. RTC_WAKEUP wakes the device if it is asleep, and reusing request code 0
				// replaces any alarm already set for this receiver.
				aAlarmManager.set(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + mTime * 1000,
						aPendingIntent);
				// The call screens read these preference keys, not the static fields, so the
				// values must be saved before finish.
				TPrefUtils.writeString(mContext, "name", mName);
				TPrefUtils.writeString(mContext, "phone", mPhone);
				TPrefUtils.writeInt(mContext, "time", mTime);
				TPrefUtils.writeBoolean(mContext, "isvibrate", mIsVibrate);
				TPrefUtils.writeBoolean(mContext, "issound", mIsSound);
				TPrefUtils.writeInt(mContext, "repeatcount", mRepeatCount);
				TPrefUtils.writeInt(mContext, "repeattime", mRepeatTime);
				finish();
			}
		});
	}

	/**
	 * Because this flag is static, every HomeActivity instance shares the double-press state. The
	 * task clears it two seconds after the first Back.
	 */
	private static Boolean isExit = false;

	Handler exitHandler = new Handler();
	Runnable task = new Runnable() {
		@Override
		public void run() {
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				// The first Back press only warns and consumes the key. A second press within 2000
				// ms, before the task resets isExit, finishes the activity.
				Toast.makeText(mContext, "再按一次退出51跑跑", Toast.LENGTH_LONG).show();
				exitHandler.postDelayed(task, 2000);
				return true;
			} else {
				finish();
			}
		}
		// Returns false, so other keys, and the second Back after finish, are not marked as
		// handled.
		return false;
	}
}
