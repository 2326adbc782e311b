/*
 * Collects terminal data and hands each report to send, which posts it from a new thread so
 * callers never wait on the network. startup keeps the first start time in a SharedPreferences
 * file and reports it with the current time and device data. startupFinish and uploadGameErrorLog
 * send shorter reports.
 */
package net.lanralor.sdk.collect.logic;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.collect.common.ClientInfoMsgHandler;
import net.lanralor.sdk.collect.vo.TerminalInfo;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.PreferencesHelper;

/**
 * Reports this device's startups and the game's error logs to the collect URL. Each request is
 * sent on its own thread, never on the caller's.
 */
public class ClientInfoManager {

	private static final String CLIENT_INFO = "client_info";
	private static final String FIRST_START_TIME = "first_start_time";

	/**
	 * The first context passed in is kept for the life of the process. Later calls return the same
	 * instance and ignore their context.
	 */
	private static ClientInfoManager sInstance;
	private final Context mContext;

	private ClientInfoManager(Context context) {
		mContext = context;
	}

	public static ClientInfoManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ClientInfoManager(context);
		}
		return sInstance;
	}

	/**
	 * The first start time is kept from the first startup on this device.
	 */
	public void startup() {
		long now = System.currentTimeMillis();
		PreferencesHelper preferences = new PreferencesHelper(mContext, CLIENT_INFO);
		String firstStartTime = preferences.getString(FIRST_START_TIME, "");
		// An empty stored value means no start was recorded yet. On a first run at time 1000,
		// "1000" is stored and sent as both the first and the current start; a later run at 5000
		// sends first 1000 and start 5000.
		if ("".equals(firstStartTime)) {
			firstStartTime = String.valueOf(now);
			preferences.setString(FIRST_START_TIME, firstStartTime);
		}

		TerminalInfo terminalInfo = new TerminalInfo();
		terminalInfo.setGameId(GoodSDK.getAppInfo().getGameId());
		terminalInfo.setTerminalId(CommonUtil.getIMEI(mContext));
		terminalInfo.setOsEdition(Build.VERSION.RELEASE);
		terminalInfo.setModel(Build.MODEL);
		terminalInfo.setFirstStartTime(Long.parseLong(firstStartTime));
		terminalInfo.setStartTime(now);
		send(ClientInfoMsgHandler.createStartupRequest(terminalInfo));
	}

	public void startupFinish() {
		send(ClientInfoMsgHandler.createStartupFinishRequest(CommonUtil.getIMEI(mContext)));
	}

	public void uploadGameErrorLog(Context context, String content) {
		// Uses the default time zone, so the same moment can be formatted differently on different
		// devices.
		String errorDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		send(ClientInfoMsgHandler.createUploadErrorLogRequest(context, content, errorDate));
	}

	/**
	 * A failed post only prints its stack trace; nothing is retried or reported to the caller.
	 */
	private void send(final RequestBean request) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpUtil.doHttpPost(mContext, request);
				} catch (HttpAccessException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
