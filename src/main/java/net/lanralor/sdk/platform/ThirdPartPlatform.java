/*
 * Defines the contract each channel platform fills in: lifecycle hooks, login, payment, logout and
 * order parsing, with no-op or null defaults for the optional features. Two inner tasks carry the
 * server side of the flow. LoginHttpAsyncTask stores the verified user and reports login results,
 * and ThirdPartyOrderHttpAsyncTask hands a created order to the subclass's parseOrderInfo.
 */
package net.lanralor.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Set;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.net.HttpAsyncTask;
import net.lanralor.sdk.util.LogUtil;
import net.lanralor.sdk.util.SPUtil;

/**
 * 接入第三方的平台
 * 
 */
public abstract class ThirdPartPlatform {
	//NOTE 这个初始化用于初始化渠道的其他参数	
	public abstract void init(Activity activity,HashMap paramMap); 

	public abstract void onCreate();

	public abstract void onResume();

	public abstract void onStop();
	
	public  void onPause() {};

	public abstract void onDestroy();
	
	public  void onNewIntent(Intent intent){};
	
	public  void onActivityResult(int requestCode, int resultCode, Intent data){};
	
	public abstract void doLogin(boolean isLogout);

	public abstract void doPay(Context context, String productId,String productName,
			double productPrice, String extra, String productDesc, int num);

	public void more(Context context) {
		
	}

	public abstract void entryUserCenter();

	public abstract void entryBbs();

	public abstract void logout(Context context) ;

	// 向渠道提供退出方法
	
	public  void exit(Context context) {};
	
	/**
	 * Called with the order map from ThirdPartyOrderHttpAsyncTask; the base reports only the case
	 * where no order comes back, so payment success or channel failure must be reported here.
	 */
	protected abstract void parseOrderInfo(final ChargeChannel chargeChannel,final HashMap orderInfoMap);
	
	public void sendGameData(String jsonString){};
	
	
	public  void doLoginSecond(boolean isWindow){};
	
	public  void setAlias(String alias){};

	public void setTagsAndAlias(String alias, Set<String> tags){};
	
	/**
	 * This default and getAppId below return null, so callers must allow for null when a platform
	 * does not override them.
	 */
	public  String getRegisterId() { return null;	};
	
    public  String getAppId(){ return null;	}
    
    public void CSCenter() {};
    
    public void share(String content) {}
    
    public void bindGuestUser() {}
    
    public void changeService(CallbackHandler.onChangeServiceSucessListener changeServiceSucessListener) {}
    
    public void checkServiceState(CallbackHandler.onCheckedResultListener checkedResultListener) {}
    
    /**
     * Defaults to false when a platform does not override it.
     */
    public  boolean isBind() {return false;}
    
    public void setOnBindAccountSucessListener(CallbackHandler.OnBindAccountSucessListener bindAccountSucessListener) {}
	
	protected class LoginHttpAsyncTask extends HttpAsyncTask<UserInfo> {

		private Context mContext;

		public LoginHttpAsyncTask(Context context) {
			super(context);
			mContext = context;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			LogUtil.iT("用户登陆sdk验证结果result",""+result);
			// A null result means the server check failed, and the error code and message come
			// from the HttpAsyncTask base. Otherwise the user becomes GoodSDK.currentUser, which
			// doPay implementations read, and its id is saved under SPUtil.USERID before success
			// is reported.
			if(result == null){
				CallbackHandler.onLoginFailure(getErrorCode(),
						getErrorMsg());
			}else{
		    GoodSDK.currentUser=result;
			SPUtil.set(mContext,SPUtil.USERID,result.getUserId());
			CallbackHandler.onLoginSuccess(result.getUserId(), result.getUserName(),
					result.getToken());
			}
		}

	}

	protected class ThirdPartyOrderHttpAsyncTask extends HttpAsyncTask<HashMap> {
		private final ChargeChannel mChargeChannel;

		public ThirdPartyOrderHttpAsyncTask(Context context,ChargeChannel chargeChannel) {
			super(context);
			mChargeChannel=chargeChannel;
		}
		
		@Override
		protected void onPostExecute(HashMap result) {
			super.onPostExecute(result);
			// A null map reports a charge failure here, so parseOrderInfo is only ever called with
			// a non-null order map.
			if(result == null){
				CallbackHandler.onChargeFailure(getErrorCode(),
						getErrorMsg());
			}else{		
			parseOrderInfo(mChargeChannel,result);
			}
		}
	}
}
