package net.lanralor.sdk.charge.common;

import android.content.Context;

import java.util.HashMap;

import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.JsonUtil;

import org.json.JSONObject;

/**
 * Builds the order requests to the bill URL and turns the back end's answer into the order map.
 */
public class ChargeMsgHandler {

	public static final int ACTION_CREATE_ORDER = 5001;

	public static RequestBean createQiHooOrderRequest(String userId, ChargeChannel chargeChannel) {
		RequestBean request = new RequestBean();
		request.setAct(ACTION_CREATE_ORDER);
		request.addParam("userId", userId);
		request.addParam("money", String.valueOf(chargeChannel.getMoney()));
		request.addParam("chargeType", String.valueOf(chargeChannel.getChargeType()));
		request.addParam("payType", String.valueOf(chargeChannel.getPayType()));
		request.addParam("gameServerParam", chargeChannel.getGameServerParam());
		request.setApiUrl(Config.API.getBillUrl());
		return request;
	}

	/**
	 * The order map holds every field of the answer as text, e.g. orderId, amount and propsName.
	 */
	public static HashMap<String, String> parseResponse(Context context, RequestBean request, JSONObject response) {
		HashMap<String, String> orderInfo = new HashMap<String, String>();
		JsonUtil.parseJSON2Map(response, orderInfo);
		return orderInfo;
	}

}
