/*
 * Turns the alarm broadcast that the app schedules into the incoming-call screen by launching
 * ComeInActivity.
 */
package com.main.ptz.wldzp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AlarmReceiver extends BroadcastReceiver {
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent aIntent = new Intent(context, ComeInActivity.class);
		// A receiver's context is not an activity, so a new task is required to start one.
		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(aIntent);
	}
}
