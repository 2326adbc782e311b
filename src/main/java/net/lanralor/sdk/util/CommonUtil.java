package net.lanralor.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtil {

	/**
	 * The device's IMEI, or "" when the app may not read the phone state.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

}
