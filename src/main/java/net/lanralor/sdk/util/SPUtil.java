/*
 * Reads and writes values in two private-mode SharedPreferences files, one for orders and a
 * default file for other settings such as the user id. Every call looks up the file again through
 * the context, and each write is committed synchronously before the method returns.
 * deleteShared_prefs removes a preferences file directly from the app's data folder.
 */
package net.lanralor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

public class SPUtil {
	private static final String PREFERENCES_NAME = "default_sharedpreferences";
	private static final String ORDER_NAME="ORDER_SP";
	/**
	 * Shared by all write methods and replaced on every call; each write commits right after
	 * filling it.
	 */
	private static SharedPreferences.Editor mEditor;
	
	// 存放用户信息
	public final static String USERID = "UserId";

	public static void putOrder(Context context,String key,String value){
		SharedPreferences spPreferences= context.getSharedPreferences(ORDER_NAME,Context.MODE_PRIVATE);
		mEditor= spPreferences.edit();
		mEditor.putString(key,value);
		mEditor.commit();
	}
	
	
	//删除key提交
	public static boolean removeOrderKey(Context context,String key){
		SharedPreferences spPreferences= context.getSharedPreferences(ORDER_NAME,Context.MODE_PRIVATE);
		// Returns the commit result, which is true when the removal was written to storage.
		return spPreferences.edit().remove(key).commit();
	}
	
	public static String getOrder(Context context, String key,
			String defValue) {
			SharedPreferences spPreferences= context.getSharedPreferences(ORDER_NAME,Context.MODE_PRIVATE);
			return spPreferences.getString(key, defValue);
	 }
	
	/**
	 * 获得所有订单key，与有订单的value
	 * @param context
	 * @return
	 */
	public static Map<String, ?> getOrderAll(Context context){
		    SharedPreferences spPreferences= context.getSharedPreferences(ORDER_NAME,Context.MODE_PRIVATE);
		    // Returns every entry in the order file, keyed by the order keys used in putOrder.
		    return  spPreferences.getAll();
	}


	/**
	 * These overloads use the default file, so a key stored with one type must be read with the
	 * matching get, or SharedPreferences throws ClassCastException.
	 */
	public static void set(Context context, String key, int value) {
		SharedPreferences spPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		mEditor = spPreferences.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public static void set(Context context, String key, Boolean value) {
		SharedPreferences spPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		mEditor = spPreferences.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public static int get(Context context, String key, int defValue) {
		SharedPreferences spPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		return spPreferences.getInt(key, defValue);
	}

	public static boolean get(Context context, String key, Boolean defValue) {
		SharedPreferences spPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		return spPreferences.getBoolean(key, defValue);
	}

	public static void set(Context context, String key, String value) {
		SharedPreferences spPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		mEditor = spPreferences.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public static String get(Context context, String key, String defValue) {
		SharedPreferences spPreferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		return spPreferences.getString(key, defValue);
	}

	/**
	 * 删除SharedPreferences中的文件
	 * 
	 * @param context
	 * @param fileName
	 *            SharedPreferences文件名
	 */
	public static boolean deleteShared_prefs(Context context, String fileName) {
		boolean result = false;
		// The path is built from the package name under /data/data, and the file name must include
		// its .xml suffix to match a SharedPreferences file; false is returned when the file is
		// absent or deletion fails.
		String filePath = "/data/data/" + context.getPackageName()
				+ "/shared_prefs/" + fileName;
		File file = new File(filePath);
		if (file.exists()) {
			result = file.delete();
		}
		return result;
	}

}
