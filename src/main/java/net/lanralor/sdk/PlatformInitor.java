/*
 * Singleton that prepares the platform after GoodSDK.init. initPlatform starts a thread that, for
 * most ids, posts a signed init request to the auth URL and then fills AppInfo's extra params. For
 * PLATFORM_GOOD and four other ids the request is skipped. On the UI thread it then builds
 * GoodSDK.platform and reports init success through CallbackHandler, except for a listed set of
 * ids. An HTTP or JSON failure is reported through CallbackHandler.onInitFailure from the worker
 * thread, and the run stops there, before any platform is created.
 */
package net.lanralor.sdk;

import android.app.Activity;

import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.platform.RennoNixPlatform;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInitor
{
    /**
     * Action code sent in the request and also placed in the signed string.
     */
    private static final int ACTION_INIT_SDK = 4002;
    private final static String TAG = PlatformInitor.class.getSimpleName();
    private static PlatformInitor sInstance;
    private final Activity mActivity;

    private PlatformInitor(Activity act)
    {
        mActivity = act;
    }

    /**
     * The first Activity passed in is kept; later calls return that same instance whatever
     * Activity they pass.
     */
    public static PlatformInitor getInstance(Activity act)
    {
        if (sInstance == null)
        {
            sInstance = new PlatformInitor(act);
        }
        return sInstance;
    }

    public void setInitCallbackListener(CallbackHandler.OnInitCallback listener)
    {
        CallbackHandler.setOnInitCallback(listener);
    }

    /**
     * 根据不同平台初始化sdk
     */
    public void initPlatform(AppInfo appInfo)
    {

        // Each call starts a new thread, so the network work stays off the caller's thread.
        InitGoodPlatformParamsThread thread = new InitGoodPlatformParamsThread(appInfo);
        thread.start();
    }

    private void createPlatform(AppInfo appInfo)
    {
        // Only PLATFORM_RENNONIX is mapped here. Any other id leaves GoodSDK.platform holding
        // whatever it already had.
        switch (appInfo.getPlatformId())
        {
            case GoodSDK.PLATFORM_RENNONIX:
                GoodSDK.platform = new RennoNixPlatform();
                break;
        }
        // The extra param map passed here is the one the worker thread just filled.
        GoodSDK.platform.init(mActivity, appInfo.getExtraParamMap());
    }

    // 请求平台初始化参数
    private class InitGoodPlatformParamsThread extends Thread
    {
        private final AppInfo appInfo;

        public InitGoodPlatformParamsThread(AppInfo appInfo)
        {
            this.appInfo = appInfo;
        }

        @Override
        public void run()
        {
            super.run();

            JSONObject respJson = null;
            // For these five ids no request is made, so respJson stays null and only the local
            // steps below run.
            if (appInfo.getPlatformId() == GoodSDK.PLATFORM_GOOD || appInfo.getPlatformId() == GoodSDK.PLATFORM_CHINA_TELECOM || appInfo.getPlatformId() == GoodSDK.PLATFORM_MUZHIWAN
                    || appInfo.getPlatformId() == GoodSDK.PLATFORM_GFAN || appInfo.getPlatformId() == GoodSDK.PLATFORM_VIVO)
            {

            }
            else
            {
                RequestBean request = new RequestBean();
                request.setAct(ACTION_INIT_SDK);
                // With a public key K and game id G from the request bean, the string is
                // "publicKey=K&platformId=3010&gameId=G&act=4002" when the platform id is 3010;
                // its MD5 is sent as "sign".
                String signStr = "publicKey=" + request.getPublicKey() + "&platformId=" + request.getPlatformId() + "&gameId=" + request.getGameId() + "&act=" + ACTION_INIT_SDK;
                LogUtil.i(TAG, "signStr: " + signStr);
                request.addParam("sign", MD5.toMD5(signStr));
                request.setApiUrl(Config.API.getAuthUrl());
                try
                {
                    respJson = HttpUtil.doHttpPost(mActivity, request);
                    LogUtil.i(TAG, respJson.toString());
                }
                catch (HttpAccessException e)
                {
                    e.printStackTrace();
                    // After a failure the thread returns, so no platform is created and no success
                    // is reported.
                    CallbackHandler.onInitFailure(e.getErrorCode(), e.getMessage().toString());

                    return;
                }
            }
            try
            {
                // The GOOD platform takes its params straight from AppInfo's own fields, with
                // numbers turned into strings.
                if (appInfo.getPlatformId() == GoodSDK.PLATFORM_GOOD)
                {
                    // 自运营默认登录，此时不用去请求sdk_platformId对应的参数
                    appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
                    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
                    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
                    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
                    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
                    appInfo.putExtraParam("extra_msg", appInfo.getHelpStr());
                    appInfo.putExtraParam("login_url", appInfo.getHelpPage());
                    appInfo.putExtraParam("languageType", String.valueOf(appInfo.getLanguageType()));

                }
                else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_RENNONIX)
                {
                    // "param" holds JSON as a string, so it is parsed a second time; server_key,
                    // app_id and paybackurl become server_id, app_id and login_url.
                    JSONObject param = new JSONObject(respJson.getString("param"));
                    appInfo.putExtraParam("server_id", param.getString("server_key"));
                    appInfo.putExtraParam("app_id", param.getString("app_id"));
                    appInfo.putExtraParam("login_url", param.getString("paybackurl"));
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // A missing key or bad JSON is reported as JSON_DATA_ERR from this background
                // thread.
                CallbackHandler.onInitFailure(SDKErrorCode.JSON_DATA_ERR, e.getMessage().toString());

                return;
            }
            // Platform creation and the success callback run on the UI thread of the Activity kept
            // by the singleton.
            mActivity.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // Any id not in the list below gets onInitSuccess right after the platform is
                    // created.
                    createPlatform(appInfo);
                    // 以下平台不在此处回调初始化成功
                    if (appInfo.getPlatformId() != GoodSDK.PLATFORM_UC && appInfo.getPlatformId() != GoodSDK.PLATFORM_NINE_ONE && appInfo.getPlatformId() != GoodSDK.PLATFORM_DUOKU && appInfo.getPlatformId() != GoodSDK.PLATFORM_MEIZU
                            && appInfo.getPlatformId() != GoodSDK.PLATFORM_SOGOU && appInfo.getPlatformId() != GoodSDK.PLATFORM_YIWAN && appInfo.getPlatformId() != GoodSDK.PLATFORM_49YOU && appInfo.getPlatformId() != GoodSDK.PLATFORM_YOUMI
                            && appInfo.getPlatformId() != GoodSDK.PLATFORM_8868 && appInfo.getPlatformId() != GoodSDK.PAY8868 && appInfo.getPlatformId() != GoodSDK.PLATFORM_WONIU && appInfo.getPlatformId() != GoodSDK.PLATFORM_WABAO
                            && appInfo.getPlatformId() != GoodSDK.PLATFORM_HUAWEI && appInfo.getPlatformId() != GoodSDK.PLATFORM_BAIDUMOBILE && appInfo.getPlatformId() != GoodSDK.PLATFORM_APP_CHINA && appInfo.getPlatformId() != GoodSDK.PLATFORM_PPS
                            && appInfo.getPlatformId() != GoodSDK.PLATFORM_4399 && appInfo.getPlatformId() != GoodSDK.PLATFORM_07073 && appInfo.getPlatformId() != GoodSDK.PLATFORM_GUOPAN && appInfo.getPlatformId() != GoodSDK.PLATFORM_YUWAN)
                        CallbackHandler.onInitSuccess();

                }
            });
        }
    }
}
