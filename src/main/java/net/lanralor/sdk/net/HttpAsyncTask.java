/*
 * Runs one RequestBean on a background thread, posts it through HttpUtil and hands the JSON reply
 * to the auth or charge parser, chosen by comparing the request URL with Config's URLs. A failure
 * is recorded in mErrorCode and mErrorMsg instead of being thrown, and the result is then null.
 * onPostExecute shows a toast for a null result unless the task was cancelled.
 */
package net.lanralor.sdk.net;

import android.content.Context;
import android.widget.Toast;

import net.lanralor.sdk.SDKErrorCode;
import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;

import org.json.JSONObject;

public class HttpAsyncTask<Result> extends BaseAsyncTask<RequestBean, Void, Result> {

	private int mErrorCode = 0;
	private String mErrorMsg;

	public HttpAsyncTask(Context context) {
		super(context);
	}

	/**
	 * 采用post方式请求服务器，并且返回数据结果
	 * 
	 * @param request 请求
	 * @return 服务器返回的json对象
	 * @throws HttpAccessException
	 */
	protected JSONObject doHttpPost(RequestBean request)
			throws HttpAccessException {
		return HttpUtil.doHttpPost(mContext, request);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		mErrorCode = SDKErrorCode.OPERATE_CANCELLED;
		mErrorMsg = "operation cancelled";
	}

	@Override
	protected Result doInBackground(RequestBean... params) {
		super.doInBackground(params);

		RequestBean request = params[0];
		Result result = null;

		try {
			String apiUrl = request.getApiUrl();

			// Only the login and charge URLs are handled; for any other URL no request is sent and
			// result stays null.
			if (apiUrl.equalsIgnoreCase(Config.API.getAuthUrl())) {
				result = (Result) AuthMsgHandler.parseResponse(mContext, request,
						doHttpPost(request));
			} else if (apiUrl.equalsIgnoreCase(Config.API.getBillUrl())) {
				result = (Result) ChargeMsgHandler.parseResponse(mContext, request,
						doHttpPost(request));
			}

		} catch (HttpAccessException e) {
			e.printStackTrace();
			mErrorCode = e.getErrorCode();
			// The exception's own code is kept, e.g. a negative server "result" or SERVER_ERROR
			// for a non-200 reply, and stays readable through getErrorCode.
			mErrorMsg = e.getMessage().toString();
		}
		// Null is returned whenever the task was cancelled, even if a reply was already parsed.
		return result == null || isCancelled() ? null : result;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);

		if (isCancelled())
			return;

		if (Config.DEBUG) {
			if (result == null)
				Toast.makeText(mContext, "error code: " + mErrorCode + "\nerrorMessage: " + mErrorMsg,
						Toast.LENGTH_SHORT).show();
		} else {
			if (result == null) {
				Toast.makeText(mContext, mErrorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected int getErrorCode() {
		return mErrorCode;
	}

	protected String getErrorMsg() {
		return mErrorMsg;
	}

}
