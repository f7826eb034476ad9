/*
 * Lets the user pick how long to wait before the run starts and saves that choice, in seconds, to
 * HomeActivity.mTime when OK is pressed. The list rows come from mTimeArray, with seconds at the
 * same index in mTimeDataArray. Tapping a row sets the pending mTime, and a number typed in the
 * edit box overrides it in minutes. Cancel closes the screen without touching HomeActivity, so
 * nothing is saved until OK.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 时间设置
 */
public class SettingTimeActivity extends Activity {

	private ListView mTimeListView;

	private String[] mTimeArray;

	private EditText mTimeEditText;

	private TimeAdapter mTimeAdapter;

	// 时间长度
	private int mTime = HomeActivity.mTime;

	/** 时间数组对应数值 */
	private int[] mTimeDataArray;

	/** 选择状态 */
	private boolean[] mIsCheckArray;

	private ImageView mOkButton;

	private ImageView mCancelButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_time);

		// The listeners set here read mTimeEditText only at click time, so it is safe that the
		// field is assigned later in onCreate.
		init();

		mTimeListView = (ListView) findViewById(R.id.time_listview);

		mTimeArray = new String[] { "马上开跑", "10秒后", "30秒后", "1分钟后", "10分钟后",
				"30分钟后", "60分钟后" };

		// Seconds for each label in mTimeArray, matched by index; for example index 3 ("1分钟后")
		// gives 60 and index 5 gives 1800.
		mTimeDataArray = new int[] { 0, 10, 30, 60, 600, 30 * 60, 3600 };

		// All entries start false, so no row shows a check mark on entry, even when the saved
		// mTime matches a preset.
		mIsCheckArray = new boolean[mTimeArray.length];

		mTimeAdapter = new TimeAdapter();
		mTimeListView.setAdapter(mTimeAdapter);

		mTimeEditText = (EditText) findViewById(R.id.time_editText);
	}

	private void init() {

		mOkButton = (ImageView) findViewById(R.id.ok_button);
		mOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String timeStr = mTimeEditText.getText().toString();

				// Typed text wins over a tapped row; an empty box keeps whatever mTime the list
				// selection set.
				if (!TextUtils.isEmpty(timeStr)) {
					// The box is read as minutes and stored as seconds, so "5" becomes 300.
					mTime = Integer.valueOf(timeStr) * 60;
				}
				HomeActivity.mTime = mTime;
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
	}

	class TimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTimeArray != null ? mTimeArray.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return mTimeArray != null ? mTimeArray[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows reuse the ViewHolder kept in the view's tag, which avoids repeated
			// findViewById calls.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.item_time, null);

				viewHolder = new ViewHolder();
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.time_textview);
				viewHolder.mainLayout = (LinearLayout) convertView
						.findViewById(R.id.contactitem_layout);
				viewHolder.checkedImageView = (ImageView) convertView
						.findViewById(R.id.checked_imageview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.timeView.setText(mTimeArray[position]);

			if (mIsCheckArray[position]) {
				viewHolder.checkedImageView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkedImageView.setVisibility(View.INVISIBLE);
			}

			// The listener is set again on every bind because a recycled row may now show a
			// different position.
			viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A fresh array clears any earlier check, so at most one row is marked at a
					// time.
					mIsCheckArray = new boolean[mTimeArray.length];
					mIsCheckArray[position] = true;
					mTimeAdapter.notifyDataSetChanged();

					mTime = mTimeDataArray[position];

					// Clearing the box stops an old typed value from overriding the row just
					// chosen when OK is pressed.
					mTimeEditText.setText("");
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView timeView;
			LinearLayout mainLayout;
			ImageView checkedImageView;
		}
	}
}
