/*
 * Wraps a single private SharedPreferences file so that the app's settings are read and written by
 * key, with a default on read. Every write commits synchronously before it returns.
 */
package com.main.ptz.wldzp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all in one SharedPreferences file.
 */
public class TPrefUtils {
	private static final String PREFS_NAME = "wldzp_prefs";

	/**
	 * Each call asks the Context for the file by name, and Android hands back the same cached
	 * instance, so all these helpers share one state.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void writeInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void writeString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
