package net.lanralor.sdk.auth.common;

import android.content.Context;

import net.lanralor.sdk.SDKErrorCode;
import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the requests to the auth URL and reads the back end's answers to them.
 */
public class AuthMsgHandler {

	public static final int ACTION_RENNONIX_LOGIN = 4003;

	/**
	 * Asks the back end to sign in the channel's user: uid and session come from the channel SDK.
	 */
	public static RequestBean createRennonixLoginRequest(String userName, String uid, String session) {
		RequestBean request = new RequestBean();
		request.setAct(ACTION_RENNONIX_LOGIN);
		request.addParam("userName", userName);
		request.addParam("uid", uid);
		request.addParam("session", session);
		request.setApiUrl(Config.API.getAuthUrl());
		return request;
	}

	public static UserInfo parseResponse(Context context, RequestBean request, JSONObject response)
			throws HttpAccessException {
		try {
			UserInfo userInfo = new UserInfo();
			userInfo.setUserId(response.getString("userId"));
			userInfo.setUserName(response.getString("userName"));
			userInfo.setToken(response.getString("token"));
			return userInfo;
		} catch (JSONException e) {
			throw new HttpAccessException(SDKErrorCode.JSON_DATA_ERR, e.getMessage());
		}
	}

}
