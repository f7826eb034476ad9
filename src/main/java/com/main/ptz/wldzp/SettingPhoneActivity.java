/*
 * Lets the user pick one contact's name and phone number and hands the pick back through
 * HomeActivity's static mName and mPhone. init wires OK and Cancel, then starts an asynchronous
 * query over phone data rows sorted by sort_key. MyAsyncQueryHandler.onQueryComplete turns the
 * cursor into mContactList with one entry per contact, attaches ContactAdapter and sizes
 * mIsCheckArray. Tapping a row ticks only that row and stores its values in this activity's
 * fields; only OK copies them to HomeActivity, and Cancel finishes without writing.
 */
package com.main.ptz.wldzp;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPhoneActivity extends Activity {
	
	private ImageView mOkButton;
	private ImageView mCancelButton;
	private ListView mContactListView;
	private List<ContactInfo> mContactList;
	private AsyncQueryHandler asyncQuery;
	/**
	 * Maps contact id to the entry already added. It is rebuilt on each query result and used only
	 * to skip further numbers of the same contact.
	 */
	private Map<Integer, ContactInfo> contactIdMap = null;
	private ContactAdapter mContactAdapter;
	/**
	 * Holds one flag per mContactList entry, with at most one true, marking the row whose tick
	 * image is shown. It is null until a non-empty query result arrives.
	 */
	private boolean[] mIsCheckArray;
	/**
	 * Working copy of the pick, changed by row taps and published only from OK.
	 */
	private String mName = HomeActivity.mName, mPhone = HomeActivity.mPhone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone);
		init();
	}
	
	private void init(){
		mOkButton = (ImageView) findViewById(R.id.ok_button);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both values keep HomeActivity's if no row was tapped.
				HomeActivity.mName = mName;
				HomeActivity.mPhone = mPhone;
				SettingPhoneActivity.this.finish();
			}
		});
		mCancelButton = (ImageView) findViewById(R.id.cancel_button);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingPhoneActivity.this.finish();
			}
		});
		mContactListView = (ListView) findViewById(R.id.contact_listview);
		mContactAdapter = new ContactAdapter();
		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		Uri uri = CommonDataKinds.Phone.CONTENT_URI;
		// Column order matters here: onQueryComplete reads the name at index 1, the number at 2
		// and the contact id at 4.
		String[] projection = { Data._ID, Data.DISPLAY_NAME, Phone.NUMBER,
				"sort_key", Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.LOOKUP_KEY };
		// Results arrive in onQueryComplete on the thread that created the handler, so the list
		// can be filled there directly.
		asyncQuery.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
		
	}
	
	
	class ContactAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Returns zero before the query fills mContactList.
			return (mContactList != null) ? mContactList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (mContactList != null) ? mContactList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			String name = mContactList.get(position).getName();
			String phone = mContactList.get(position).getPhone();
			ViewHolder mViewHolder;
			if(convertView == null){
				// Each row is inflated only when no view is recycled; the ViewHolder tag saves
				// repeated findViewById lookups on reuse.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_contact, null);
				mViewHolder = new ViewHolder();
				mViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.contact_name_textview);
				mViewHolder.phoneTextView = (TextView) convertView.findViewById(R.id.contact_phone_textview);
				mViewHolder.lineView = convertView.findViewById(R.id.contactitem_line);
				mViewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.contactitem_layout);
				mViewHolder.checkedImageView = (ImageView) convertView.findViewById(R.id.checked_imageview);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.nameTextView.setText(name);
			mViewHolder.phoneTextView.setText(phone);
			// The tick is set in both directions because a reused view may still show another
			// row's tick.
			if(mIsCheckArray[position]){
				mViewHolder.checkedImageView.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.checkedImageView.setVisibility(View.INVISIBLE);
			}
			mViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Replacing the array clears the previous tick. With three contacts, tapping
					// position 1 gives [false, true, false] whatever was set before, and the
					// redraw updates every visible row.
					mIsCheckArray = new boolean[mContactList.size()];
					mIsCheckArray[position] = true;
					mContactAdapter.notifyDataSetChanged();
					mName = mContactList.get(position).getName();
					mPhone = mContactList.get(position).getPhone();
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			TextView nameTextView;
			TextView phoneTextView;
			View lineView;
			LinearLayout mainLayout;
			ImageView checkedImageView;
		}
		
	}
	
	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor leaves mContactList and the adapter untouched, so the list
			// stays empty.
			if (cursor != null && cursor.getCount() > 0) {
				contactIdMap = new HashMap<Integer, ContactInfo>();
				mContactList = new ArrayList<ContactInfo>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					// Rows with contact ids 7, 7, 9 give two entries: the second id-7 row is
					// dropped.
					int contactId = cursor.getInt(4);
					// keep only the first number of each contact
					if (!contactIdMap.containsKey(contactId)) {

						ContactInfo contact = new ContactInfo();
						contact.setName(name);
						contact.setPhone(number);
						mContactList.add(contact);
						contactIdMap.put(contactId, contact);
					}
				}
				// The adapter is attached only when at least one contact exists, and mIsCheckArray
				// is sized to match, with all flags unticked.
				if (mContactList.size() > 0) {
					mContactListView.setAdapter(mContactAdapter);
					mIsCheckArray = new boolean[mContactList.size()];
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}

	}
	
}
