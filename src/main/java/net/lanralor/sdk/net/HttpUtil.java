/*
 * Sends form-encoded POSTs with Apache HttpClient and turns each reply into a JSON object, a
 * thrown HttpAccessException or a 0/-1 status. Every call builds a fresh client through
 * getHttpClient, which sets 4 s connect and 6 s read timeouts and, when the active network's extra
 * info names cmwap, a fixed HTTP proxy. Each sender reads the whole body, checks the status and
 * shuts the client's connection manager down in finally, so no client outlives its call. Three of
 * the four senders wrap RequestBean.toJson() in one form field named "data"; doHttpPostWithKeyMap
 * sends arbitrary key/value pairs instead.
 */
package net.lanralor.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanralor.sdk.R;
import net.lanralor.sdk.SDKErrorCode;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.util.LogUtil;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	private static final String TAG = HttpUtil.class.getSimpleName();

	/** 设置连接超时 */
	private static final int CONNECTION_TIME_OUT = 4 * 1000;
	/** 设置socket超时 socket等待数据的最长时间 */
	private static final int SOCKET_TIME_OUT = 6 * 1000;

	public static final String CmwapNet_IP = "10.0.0.172";
	public static final int CmwapNet_Port = 80;

	/**
	 * Returns false when there is no active network or it carries no extra info, since the name
	 * then stays empty; the comparison ignores case, so "CMWAP" also matches.
	 */
	private static boolean isCmwapNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();
		String apnName = "";
		if (info != null && info.getExtraInfo() != null) {
			apnName = info.getExtraInfo().toLowerCase();
		}
		return apnName.equalsIgnoreCase("cmwap");
	}

	public static DefaultHttpClient getHttpClient(Context context) {

		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECTION_TIME_OUT);
		// 设置socket超时
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIME_OUT);

		DefaultHttpClient client = new DefaultHttpClient(httpParameters);

		if (isCmwapNet(context)) {
			client.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(CmwapNet_IP, CmwapNet_Port));
		}

		return client;
	}

	/**
	 * 获取json string的请求结果
	 * 
	 * @param context
	 * @param request
	 * @return
	 * @throws HttpAccessException
	 */
	public static JSONObject doHttpPost(Context context, RequestBean request)
			throws HttpAccessException {
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpClient client = HttpUtil.getHttpClient(context);
		StringBuilder strBuilder = new StringBuilder();

		HttpPost post = new HttpPost(request.getApiUrl());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (request != null) {
			// The whole request travels as a single form field "data" holding its JSON text.
			params.add(new BasicNameValuePair("data", request.toJson()));
		}
		LogUtil.i(TAG, params.toString());
		LogUtil.i(TAG, request.getApiUrl());
		try {
			JSONObject jsonObject = null;
			HttpResponse response = null;
			// 发送请求
			if (params.size() != 0) {
				// An unsupported-encoding failure here is an IOException, so it surfaces as
				// "network error.".
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}

			response = client.execute(post);
			// The body is read in full before the status check, so a non-200 reply's text is
			// available for the debug message; line terminators are dropped, joining multi-line
			// bodies into one line.
			isr = new InputStreamReader(response.getEntity().getContent());
			br = new BufferedReader(isr, 2048);
			String temp;
			while ((temp = br.readLine()) != null) {
				strBuilder.append(temp);
			}

			LogUtil.i(TAG, "HttpUtil --------------------  "
					+ strBuilder.toString());

			// Any status other than 200, other 2xx codes included, fails with SERVER_ERROR; with
			// Config.DEBUG set the message carries the raw body, otherwise a localized resource
			// string.
			if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
				if (Config.DEBUG) {
					throw new HttpAccessException(SDKErrorCode.SERVER_ERROR, "server error:"
							+ strBuilder.toString());
				} else {
					throw new HttpAccessException(SDKErrorCode.SERVER_ERROR,
							context.getString(R.string.goodsdk_server_error));
				}
			}
			// 转换为json对象
			jsonObject = new JSONObject(strBuilder.toString());
			// The reply must hold an integer "result"; if it is missing or not a number, getInt
			// throws JSONException and the caller sees JSON_DATA_ERR.
			int result = jsonObject.getInt("result");
			// Negative values become the exception's code, e.g. {"result":-3,"message":"x"} throws
			// code -3 with message "x"; 0 and positive values return the object, and a negative
			// result without "message" ends as JSON_DATA_ERR.
			if (result < 0) {
				throw new HttpAccessException(result,
						jsonObject.getString("message"));
			}

			return jsonObject;

		} catch (JSONException e) {
			// The HttpAccessException thrown inside the try is neither JSONException nor
			// IOException, so it passes these handlers unchanged.
			e.printStackTrace();
			throw new HttpAccessException(SDKErrorCode.JSON_DATA_ERR, "format json string occured error");
		} catch (IOException e) {
			e.printStackTrace();
			// Timeouts, unreachable hosts and read failures all land here, and the one-argument
			// constructor leaves the code at UNKNOW_ERROR.
			throw new HttpAccessException("network error.");
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
				// This block runs on success and on failure; an exception from closing is only
				// printed, so it never replaces the returned object or the thrown error.
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 该方法不需要Server端返回，只需返回成功与失败即可
	public static void doHttpPostWithoutReturn(Context context,
			RequestBean request) throws HttpAccessException {
		// Same request as doHttpPost, but the reply is not parsed: a 200 returns normally whatever
		// the body says, any other status throws SERVER_ERROR with the raw body as message whether
		// or not Config.DEBUG is set, and an IOException becomes "network error.".
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpClient client = HttpUtil.getHttpClient(context);
		StringBuilder strBuilder = new StringBuilder();

		HttpPost post = new HttpPost(request.getApiUrl());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (request != null) {
			params.add(new BasicNameValuePair("data", request.toJson()));
		}
		LogUtil.i(TAG, params.toString());
		LogUtil.i(TAG, request.getApiUrl());
		try {
			HttpResponse response = null;
			// 发送请求
			if (params.size() != 0) {
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}

			response = client.execute(post);
			isr = new InputStreamReader(response.getEntity().getContent());
			br = new BufferedReader(isr, 2048);
			String temp;
			while ((temp = br.readLine()) != null) {
				strBuilder.append(temp);
			}
			if (HttpStatus.SC_OK != response.getStatusLine()
					.getStatusCode()) {
				throw new HttpAccessException(SDKErrorCode.SERVER_ERROR, "server error:"
						+ strBuilder.toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw new HttpAccessException("network error.");
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 该方法采用的是UrlEncodedFormEntity的方式提交参数,返回值为int型,0代表提交成功-1代表提交失败
	public static int doHttpPostWithKeyMap(Context context, String url,
			HashMap<String, String> keyMap) {

		// Posts each map entry as its own form field, in HashMap iteration order and without
		// logging, and returns 0 for a 200 reply or -1 for another status or an IOException,
		// throwing nothing for these. A null or empty map sends a POST with no entity.
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpClient client = HttpUtil.getHttpClient(context);
		StringBuilder strBuilder = new StringBuilder();

		HttpPost post = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (keyMap != null) {
			for (String key : keyMap.keySet()) {
				params.add(new BasicNameValuePair(key, keyMap.get(key)));
			}
		}
		// Starts at 0 and can only drop to -1, so the body never affects the outcome; a 200 whose
		// JSON says "result":-3 still returns 0.
		int status = 0;
		try {
			HttpResponse response = null;
			// 发送请求
			if (params.size() != 0) {
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}

			response = client.execute(post);
			isr = new InputStreamReader(response.getEntity().getContent());
			br = new BufferedReader(isr, 2048);
			String temp;
			while ((temp = br.readLine()) != null) {
				strBuilder.append(temp);
			}
			int sc = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != sc) {
				status = -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -1;
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return status;
	}

	// 该方法不需要Server端返回，只需返回成功与失败即可,返回值为int型,0代表提交成功-1代表提交失败
	public static int doHttpPostReturnStatus(Context context, RequestBean request) {
		// Same wire format as doHttpPost, with the single "data" field, but reports only the HTTP
		// outcome as 0 or -1 like doHttpPostWithKeyMap; the body is read and then discarded.
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpClient client = HttpUtil.getHttpClient(context);
		StringBuilder strBuilder = new StringBuilder();

		HttpPost post = new HttpPost(request.getApiUrl());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (request != null) {
			params.add(new BasicNameValuePair("data", request.toJson()));
		}
		LogUtil.i(TAG, params.toString());
		LogUtil.i(TAG, request.getApiUrl());
		int status = 0;
		try {
			HttpResponse response = null;
			// 发送请求
			if (params.size() != 0) {
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}

			response = client.execute(post);
			isr = new InputStreamReader(response.getEntity().getContent());
			br = new BufferedReader(isr, 2048);
			String temp;
			while ((temp = br.readLine()) != null) {
				strBuilder.append(temp);
			}
			int sc = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != sc) {
				status = -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -1;
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return status;
	}

}
