/*
 * Connects the SDK's login, payment, logout and lifecycle calls to the TTSDKV2 channel SDK. init
 * must run first, since it stores the activity that every later call uses and reads app_id,
 * server_id and login_url from the parameter map. A channel login leads to a server check through
 * LoginHttpAsyncTask. A payment first asks the server for an order through
 * ThirdPartyOrderHttpAsyncTask, whose result comes back to parseOrderInfo, which then opens the
 * channel's payment screen. doPay keeps its ChargeChannel in a field so the payment callback can
 * report it.
 */
package net.lanralor.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.wett.cooperation.container.SdkCallback;
import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.Date;
import java.util.HashMap;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.net.RequestBean;

public class RennoNixPlatform extends ThirdPartPlatform {
	private Activity mActivity;

	// 游戏appid
	private String mAppId;

	/**
	 * Sent as the payment callback URL in parseOrderInfo.
	 */
	private String mUrl;

	private String mServerKey;
	
	/**
	 * Replaced by each doPay call and read by the payment callback in parseOrderInfo.
	 */
	private ChargeChannel mChargeChannel;
 	
	private double mMoney;
	
	@Override
	public void init(Activity activity,HashMap paramMap) {
		mActivity = activity;
		this.mAppId = (String) paramMap.get("app_id");
		
		this.mServerKey = (String) paramMap.get("server_id");
		
		this.mUrl = (String) paramMap.get("login_url");

		/**
		 * 初始化
		 */
		GameInfo game = new GameInfo();
		game.setTag("G100");
		game.setGameId(mAppId);
		// The logout listener is registered only when channel init returns code 0, so after a
		// failed init no logout results reach CallbackHandler.
		TTSDKV2.getInstance().init(mActivity, null,false,2,
				new SdkCallback<String>() {

					@Override
					protected boolean onResult(int resultCode, String resultMessage) {
						if (resultCode == 0) {
							System.out.println("Yiyou初始化成功！");

							TTSDKV2.getInstance().setLogoutListener(
									new SdkCallback<String>() {

										@Override
										protected boolean onResult(int resultCode, String resultMessage) {
											if (resultCode == 0) {
												CallbackHandler
														.onLogoutSuccess();
											} else {
												CallbackHandler
														.onLogoutFailure(resultCode,
																resultMessage);
											}

											return false;
										}
									});

						}
						return false;
					}
				});

	}

	@Override
	public void doLogin(boolean isWindow) {
		TTSDKV2.getInstance().login(mActivity,
				new SdkCallback<String>() {

					@Override
					protected boolean onResult(int resultCode, String resultMessage) {
						// On code 0 the channel uid and session are sent to the server through
						// LoginHttpAsyncTask, which reports login success or failure later; the
						// float view is shown right away, before that check ends.
						if (resultCode == 0) {
							TTSDKV2.getInstance().getGameId();
							String userId = TTSDKV2.getInstance().getUid();
							String token = TTSDKV2.getInstance().getSession();

							RequestBean request = AuthMsgHandler
									.createRennonixLoginRequest("", userId, token);
							new LoginHttpAsyncTask(mActivity)
									.execute(request);
							TTSDKV2.getInstance().showFloatView(mActivity);
						} else {
							CallbackHandler.onLoginFailure(resultCode, resultMessage);
						}

						return false;
					}

				});
	}
	
	@Override
	public void doPay(Context context,String productId,String productName,double productPrice,String extra,String productDesc,int num) {
		// 获取订单号
		ChargeChannel chargeChannel = new ChargeChannel();
		chargeChannel.setGameServerParam(extra);
		chargeChannel.setMoney(productPrice);
		chargeChannel.setChargeType(GoodSDK.PLATFORM_RENNONIX);
		chargeChannel.setPayType(GoodSDK.PLATFORM_RENNONIX);

        this.mChargeChannel = chargeChannel;
		this.mMoney = productPrice;
		
		// Needs a logged-in user, since GoodSDK.currentUser is read here; the task's result
		// reaches parseOrderInfo, or onChargeFailure if the server returns nothing.
		RequestBean request = ChargeMsgHandler.createQiHooOrderRequest(GoodSDK.currentUser.getUserId(),
				chargeChannel);
		new ThirdPartyOrderHttpAsyncTask(context, chargeChannel)
				.execute(request);

	}

	@Override
	public void logout(Context context) {
		TTSDKV2.getInstance().logout(mActivity);
	}

	@Override
	public void entryUserCenter() {
	}

	@Override
	public void entryBbs() {
    }

	@Override
	public void onCreate() {

	}

	@Override
	public void onResume() {
		// The float view is shown on resume and hidden on pause, each time before the matching
		// channel call.
		TTSDKV2.getInstance().showFloatView(mActivity);
		TTSDKV2.getInstance().onResume(mActivity);
		
	}
	
	@Override
	public void onPause() {
		TTSDKV2.getInstance().hideFloatView(mActivity);
		TTSDKV2.getInstance().onPause(mActivity);
	}

	@Override
	public void exit(Context context) {
		super.exit(context);
		// The activity is finished and the process killed only when uninit returns code 0; any
		// other code leaves the app running.
		TTSDKV2.getInstance().uninit(mActivity,new SdkCallback<String>() {
					@Override
					protected boolean onResult(int resultCode, String resultMessage) {
						if (resultCode == 0) {
							mActivity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						return false;
						}
					});
    }

	@Override
	public void onStop() {
		TTSDKV2.getInstance().onStop(mActivity);
	}

	@Override
	public void onDestroy() {
		TTSDKV2.getInstance().onDestroy(mActivity);
	}

	@Override
	protected void parseOrderInfo(final ChargeChannel chargeChannel,
			HashMap orderInfoMap) {
         
		
		// The server's amount must be a numeric string; for example "600" gives 600. A missing or
		// non-numeric value throws NumberFormatException before any payment starts.
		Long amount=  Long.parseLong((String) orderInfoMap
				.get("amount"));
		
		
		// Both the subject and the body of the payment come from the same propsName field.
		String customText= (String) orderInfoMap
				.get("propsName");
		
				 
		String currencyName= (String) orderInfoMap
				.get("propsName");// 货币名称
		
		String orderId= (String) orderInfoMap
				.get("orderId");
		
		   PayInfo payInfo = new PayInfo();
		   payInfo.setBody(currencyName);
		   payInfo.setCpFee(amount);
		   payInfo.setCpTradeNo(orderId);
		   payInfo.setSubject(customText);
		   payInfo.setPayMethod("ALL");
		   // The callback URL is the login_url read in init, and the charge date is the current
		   // time in milliseconds.
		   payInfo.setCpCallbackUrl(mUrl);
		   payInfo.setChargeDate(new Date().getTime());
		   TTSDKV2.getInstance().pay(mActivity, payInfo, new SdkCallback<String>() {
			@Override
			protected boolean onResult(int resultCode, String payResponse) {
			                if (resultCode == 0) {
			                	// Reports mChargeChannel, the channel saved by the latest doPay,
			                	// not the chargeChannel argument.
			                	CallbackHandler.onChargeSuccess(mChargeChannel);
			                } else {	
			                	CallbackHandler.onChargeFailure(	resultCode,
										"充值失败");
			                }
				    return true;	
			}

		});
	}

}
