package net.lanralor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in one named SharedPreferences file; each write is committed before it returns.
 */
public class PreferencesHelper {
	private final SharedPreferences mPreferences;

	public PreferencesHelper(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void setString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public void removeKey(String key) {
		mPreferences.edit().remove(key).commit();
	}

}
