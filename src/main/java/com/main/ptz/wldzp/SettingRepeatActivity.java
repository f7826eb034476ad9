/*
 * Reads a repeat count and a repeat time as whole numbers and, on OK, stores them in
 * HomeActivity's static mRepeatCount and mRepeatTime. Cancel finishes without writing.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class SettingRepeatActivity extends Activity{
	
	private ImageView mOkButton;
	private ImageView mCancelButton;
	private EditText mRepeatNumberEditText;
	private EditText mRepeatTimeEditText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_repeat);
		init();
	}
	
	private void init(){
		mOkButton = (ImageView) findViewById(R.id.ok_button);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String number = mRepeatNumberEditText.getText().toString();
				// An empty count skips both fields, so a time typed alone is not stored. An empty
				// time keeps HomeActivity's previous time.
				if(!TextUtils.isEmpty(number)){
					HomeActivity.mRepeatCount = Integer.valueOf(number);
					String time = mRepeatTimeEditText.getText().toString();
					if(!TextUtils.isEmpty(time)){
						HomeActivity.mRepeatTime = Integer.valueOf(time);
					}
				}
				SettingRepeatActivity.this.finish();
			}
		});
		mCancelButton = (ImageView) findViewById(R.id.cancel_button);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingRepeatActivity.this.finish();
			}
		});
		// These are looked up after the listeners are set, which works because the fields are only
		// read when OK is tapped.
		mRepeatNumberEditText = (EditText) findViewById(R.id.repeat_number_editText);
		mRepeatTimeEditText = (EditText) findViewById(R.id.repeat_time_editText);
	}

}
