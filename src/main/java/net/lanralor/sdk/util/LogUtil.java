/*
 * Wraps android.util.Log so that messages are written only while Config.DEBUG is true; in other
 * builds every method does nothing.
 */
package net.lanralor.sdk.util;

import android.util.Log;

import net.lanralor.sdk.common.Config;

public class LogUtil {
	
	
    public static void i(String TAG,String message) {
        if (Config.DEBUG) {
            Log.i(TAG, message);
        }
    }

    public static void d(String TAG,String message) {
        if (Config.DEBUG) {
            Log.d(TAG, message);
        }
    }
    
    public static void v(String TAG,String message) {
        if (Config.DEBUG) {
            Log.v(TAG, message);
        }
    }
    
    public static void e(String TAG,String message) {
        if (Config.DEBUG) {
            Log.e(TAG, message);
        }
    }
    
    public static void w(String TAG, String message) {
        if (Config.DEBUG) {
            Log.w(TAG, message);
        }
    }
    
    /**
     * Logs at info level under the tag "test", joining key and value with a run of equals signs,
     * so "result" and "null" appear as result===============null.
     */
    public static void iT(String key, String value) {
        if (Config.DEBUG) {
            Log.i("test", key + "===============" + value);
        }
    }
    

}
