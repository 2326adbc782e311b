/*
 * Builds RequestBean objects for the collect URL, one builder for each action code. Every builder
 * goes through createRequest, which sets the action, the terminalId parameter and the URL; the
 * public builders then add their own parameters.
 */
package net.lanralor.sdk.collect.common;

import android.content.Context;

import net.lanralor.sdk.collect.vo.TerminalInfo;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.CommonUtil;

/**
 * Builds the requests to the collect URL: startup, startup finish and error logs.
 */
public class ClientInfoMsgHandler {

	public static final int ACTION_STARTUP = 6001;
	public static final int ACTION_STARTUP_FINISH = 6002;
	public static final int ACTION_UPLOAD_ERROR_LOG = 6003;

	/**
	 * Times are sent as decimal strings of the long values, so 1000 becomes "1000".
	 */
	public static RequestBean createStartupRequest(TerminalInfo terminalInfo) {
		RequestBean request = createRequest(ACTION_STARTUP, terminalInfo.getTerminalId());
		request.addParam("osEdition", terminalInfo.getOsEdition());
		request.addParam("model", terminalInfo.getModel());
		request.addParam("firstStartTime", String.valueOf(terminalInfo.getFirstStartTime()));
		request.addParam("startTime", String.valueOf(terminalInfo.getStartTime()));
		return request;
	}

	public static RequestBean createStartupFinishRequest(String terminalId) {
		return createRequest(ACTION_STARTUP_FINISH, terminalId);
	}

	/**
	 * The terminal id is read from the IMEI here rather than passed in, so it is an empty string
	 * when the app may not read the phone state.
	 */
	public static RequestBean createUploadErrorLogRequest(Context context, String errorMsg, String errorDate) {
		RequestBean request = createRequest(ACTION_UPLOAD_ERROR_LOG, CommonUtil.getIMEI(context));
		request.addParam("errorMsg", errorMsg);
		request.addParam("errorDate", errorDate);
		return request;
	}

	private static RequestBean createRequest(int act, String terminalId) {
		RequestBean request = new RequestBean();
		request.setAct(act);
		request.addParam("terminalId", terminalId);
		request.setApiUrl(Config.API.getCollectUrl());
		return request;
	}

}
