/*
 * Keeps process-wide switches and builds the server URLs. DEBUG and LOCAL_NETWORK are public
 * mutable statics, and every URL getter recomputes the host on each call, so changing a switch or
 * the goodsdk.host property affects the next URL built, not ones already built.
 */
package net.lanralor.sdk.common;

import android.os.Environment;

public class Config {

	public static boolean DEBUG = false;
	public static boolean LOCAL_NETWORK = false;

	public final static class CACHE_PATH {

		/**
		 * Evaluated once, when this nested class is first loaded, from the external storage root
		 * plus a folder with a trailing slash.
		 */
		public final static String CACHE_FOLDER_PATH = Environment
				.getExternalStorageDirectory().getPath() + "/GoodGame/";

	}

	public final static class API {
		private static String host = "";

		/** 协议版本1 */
		public final static String VERSION_1 = "10001";
		/** 协议版本2 */
		public final static String VERSION_2 = "10002";

		private static String getHost() {
			// A host given as the system property goodsdk.host, e.g. http://127.0.0.1:18080, wins.
			if (System.getProperty("goodsdk.host") != null) {
				host = System.getProperty("goodsdk.host");
			} else if (DEBUG) {
				if (LOCAL_NETWORK) {
					host = "http://10.6.5.64:8080";
				} else {
					host = "http://10.6.5.64:8080";
				}
			} else {
				host = "http://platform.example:8080";
			}
			return host;
		}

		public static String getAuthUrl() {
			// HttpAsyncTask matches request URLs against these strings ignoring case, so the exact
			// text, trailing question mark included, decides which parser handles a reply.
			return getHost() + "/usercenter/login.do?";
		}

		public static String getBillUrl() {
			return getHost() + "/usercenter/chargeManager.do?";
		}

		public static String getCollectUrl() {
			return getHost() + "/usercenter/terminalInfor.do?";
		}

	}

}
