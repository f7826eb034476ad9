/*
 * Offers a two-way choice, kai or guan, shown by which tick image is visible, and writes the
 * chosen flag to HomeActivity.mIsSound on OK; Cancel finishes without writing. The local mIsSound
 * holds the pending choice between taps, and each tap sets both images so that exactly one tick
 * shows.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SettingSoundActivity extends Activity{
	
	private LinearLayout mKaiButton;
	private LinearLayout mGuanButtnon;
	private ImageView mKaiImageView;
	private ImageView mGuanImageView;
	private ImageView mOkButton;
	private ImageView mCancelButton;
	/**
	 * Starts at HomeActivity's current value, which init's ticks show, so OK without a tap keeps it.
	 */
	private boolean mIsSound = HomeActivity.mIsSound;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_sound);
		init();
	}
	
	private void init(){
		mOkButton = (ImageView) findViewById(R.id.ok_button);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This is the only listener that publishes the choice, so leaving by Cancel or
				// Back leaves HomeActivity.mIsSound as it was.
				HomeActivity.mIsSound = mIsSound;
				SettingSoundActivity.this.finish();
			}
		});
		mCancelButton = (ImageView) findViewById(R.id.cancel_button);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingSoundActivity.this.finish();
			}
		});
		mKaiImageView = (ImageView) findViewById(R.id.kai_imageview);
		mGuanImageView = (ImageView) findViewById(R.id.guan_imageview);
		// The initial ticks mirror the starting flag: true shows the kai tick and false the guan
		// tick.
		mKaiImageView.setVisibility(mIsSound ? View.VISIBLE : View.INVISIBLE);
		mGuanImageView.setVisibility(mIsSound ? View.INVISIBLE : View.VISIBLE);
		mKaiButton = (LinearLayout) findViewById(R.id.kai_layout);
		mKaiButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the flag together with the images keeps what OK writes in step with what
				// the user sees.
				mKaiImageView.setVisibility(View.VISIBLE);
				mGuanImageView.setVisibility(View.INVISIBLE);
				mIsSound = true;
			}
		});
		mGuanButtnon = (LinearLayout) findViewById(R.id.guan_layout);
		mGuanButtnon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mKaiImageView.setVisibility(View.INVISIBLE);
				mGuanImageView.setVisibility(View.VISIBLE);
				mIsSound = false;
			}
		});
		
	}

}
