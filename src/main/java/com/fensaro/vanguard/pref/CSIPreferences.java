package com.fensaro.vanguard.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around the app's shared preferences; the keys are in PrefsConstants or written inline
 * by the callers. A string that was never stored reads as null, a flag as false.
 */
public class CSIPreferences {

	private static final String PREFS_NAME = "CSIPreferences";

	private final SharedPreferences preferences;

	public CSIPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void addOrUpdateString(String key, String value) {
		// commit writes to disk synchronously on the calling thread, here and in the two setters
		// below. Its success result is ignored.
		preferences.edit().putString(key, value).commit();
	}

	public void addOrUpdateBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void addOrUpdateInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public String getString(String key) {
		// Null for a missing key. A key stored with another type throws ClassCastException.
		return preferences.getString(key, null);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public String getKeyString(String key) {
		return getString(key);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		// 0 for a missing key, which reads the same as a stored 0.
		return preferences.getInt(key, 0);
	}
}
