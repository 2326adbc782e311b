package com.rennonix.gamesdk.outer.util;

/**
 * The SDK's log, written to Android's.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
