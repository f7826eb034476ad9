/*
 * Shows an on/off choice for vibration and writes it to HomeActivity.mIsVibrate only when OK is
 * pressed. Tapping either row changes the local mIsVibrate and switches which of the two check
 * images is visible. Cancel finishes without saving, so HomeActivity keeps its earlier value.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 震动控制
 *
 */
public class SettingVibrateActivity extends Activity {

	private ImageView mOkButton;

	private ImageView mCancelButton;
	
	private ImageView mKaiImageView;

	private ImageView mGuanImageView;
	
	private LinearLayout mKaiButton;

	private LinearLayout mGuanButtnon;
	
	/**
	 * A local copy of the setting lets Cancel discard changes.
	 */
	private boolean mIsVibrate = HomeActivity.mIsVibrate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_vibrate);
		
		init();
	}

	private void init() {

		mOkButton = (ImageView) findViewById(R.id.ok_button);
		mOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				HomeActivity.mIsVibrate = mIsVibrate;
				finish();
			}
		});

		mCancelButton = (ImageView) findViewById(R.id.cancel_button);
		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mKaiImageView = (ImageView) findViewById(R.id.kai_imageview);
		mGuanImageView = (ImageView) findViewById(R.id.guan_imageview);
		// Exactly one of the two marks is visible, matching the current value.
		mKaiImageView.setVisibility(mIsVibrate ? View.VISIBLE : View.INVISIBLE);
		mGuanImageView.setVisibility(mIsVibrate ? View.INVISIBLE : View.VISIBLE);
		
		mKaiButton = (LinearLayout) findViewById(R.id.kai_layout);
		mKaiButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKaiImageView.setVisibility(View.VISIBLE);
				mGuanImageView.setVisibility(View.INVISIBLE);
				mIsVibrate = true;
			}
		});
		
		mGuanButtnon = (LinearLayout) findViewById(R.id.guan_layout);
		mGuanButtnon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKaiImageView.setVisibility(View.INVISIBLE);
				mGuanImageView.setVisibility(View.VISIBLE);
				mIsVibrate = false;
			}
		});
	}
}
