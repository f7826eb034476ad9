/*
 * Shows the answered-call screen with the name and phone number from preferences. Hanging up or
 * pressing Back calls reStart, which, like ComeInActivity's method of the same name, uses up one
 * remaining repeat and schedules the next call alarm repeattime minutes later.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JieSuActivity extends Activity {

	private TextView mNameTextView, mPhoneTextView;
	private ImageView mJuJueButton;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiesu);

		mContext = getApplicationContext();
		mNameTextView = (TextView) findViewById(R.id.name_textview);
		mPhoneTextView = (TextView) findViewById(R.id.phone_textview);
		mNameTextView.setText(TPrefUtils.getString(mContext, "name", ""));
		mPhoneTextView.setText(TPrefUtils.getString(mContext, "phone", ""));

		mJuJueButton = (ImageView) findViewById(R.id.jujue_button);
		mJuJueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reStart();
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			reStart();
		}
		// The default Back handling still runs after reStart and closes the screen.
		return super.onKeyDown(keyCode, event);
	}

	private void reStart() {
		int mRepeatCount = TPrefUtils.getInt(mContext, "repeatcount", 0);
		// Defaults are 5 minutes and no repeats when the keys were never written. With repeatcount
		// 1 the count drops to 0, so the next call screen schedules nothing further.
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
