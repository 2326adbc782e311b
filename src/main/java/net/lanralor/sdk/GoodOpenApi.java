/*
 * Static entry points a game calls for login, payment, logout, exit, user centre, push and service
 * features. Most methods first register the caller's listener with CallbackHandler and then
 * forward to GoodSDK.platform, so the active platform later reports results through that listener.
 * GoodSDK.platform stays null until PlatformInitor creates it after GoodSDK.init, so those calls
 * need init to have finished first. Login state is read from the token of GoodSDK.currentUser, and
 * logout and exit put the shared default user back. Push tag and alias calls skip the platform and
 * go to JPushInterface, whose inner callbacks turn result codes into CallbackHandler success or
 * failure calls.
 */
package net.lanralor.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import net.lanralor.sdk.collect.logic.ClientInfoManager;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.LogUtil;

/**
 * 此类为SDK 功能入口类，包含了登录、支付、用户中心调出、登出、退出游戏等功能的接口
 *
 */
public class GoodOpenApi
{
    private final static String TAG = GoodOpenApi.class.getSimpleName();
    /**
     * OnLoginCallback dismisses this dialog when a login succeeds while it is showing.
     */
    public static Dialog loginDialog;

    /**
     * 功能描述：SDK 初始化成功后，调用此方法弹出登录窗口进行登录。 参数说明： act : activity对象，一般用当前Activity
     * listener : 登录回调
     */
    public static void doLogin(Context act, CallbackHandler.OnLoginListener listener, boolean canBack)
    {
        // Registered before the platform call so the result the platform later reports through
        // CallbackHandler reaches this listener.
        CallbackHandler.setOnLoginListener(listener);
        LogUtil.i(TAG, "sdk platform-->" + GoodSDK.platform);
        GoodSDK.platform.doLogin(canBack);

        // Pairs with the startup() call that GoodSDK.init makes on the same ClientInfoManager
        // instance.
        ClientInfoManager.getInstance(act).startupFinish();
    }

    /**
     * Same steps as doLogin, but the platform runs its second login flow.
     */
    public static void doLoginSecond(Context act, CallbackHandler.OnLoginListener listener, boolean canBack)
    {

        CallbackHandler.setOnLoginListener(listener);
        LogUtil.i(TAG, "sdk platform-->" + GoodSDK.platform);
        GoodSDK.platform.doLoginSecond(canBack);

        ClientInfoManager.getInstance(act).startupFinish();
    }

    /**
     * 功能描述：调用此接口跳转支付界面进行支付 参数说明： ctx : activity对象，一般用当前Activity
     * listener : 支付回调接口
     */
    public static void doPay(Context ctx, String userName, String productName, double productPrice,String gameServerId,String expenseCause, int payType, CallbackHandler.OnChargeListener listener)
    {

        // Set before the platform opens payment, because the pay result comes back through
        // CallbackHandler and not as a return value.
        CallbackHandler.setOnChargeListener(listener);
        GoodSDK.platform.doPay(ctx, userName, productName,productPrice,gameServerId,expenseCause,payType);
    }

    /**
     * 功能描述：打开用户个人中心 参数说明： act : activity对象，一般用当前Activity
     */
    public static void entryUserCenter(Context act)
    {
        GoodSDK.platform.entryUserCenter();
    }

    /**
     * Before any login, or after logout or exit, this reads the token of the default user.
     */
    public static String getToken()
    {
        return GoodSDK.currentUser.getToken();
    }

    /**
     * 功能描述：登录用户登出游戏,清除当前登录游戏的用户态信息，恢复默认用户态
     */
    public static void logout(Context act)
    {
        // Local user state is reset before the platform logs out, whatever the platform then does.
        GoodSDK.currentUser = GoodSDK.defaultUser;
        GoodSDK.platform.logout(act);
    }

    /**
     * 功能描述：用户退出游戏，恢复默认用户态。
     * 参数说明： 当前activity
     */
    public static void exit(Context act)
    {
        // Like logout, this resets currentUser to the shared default user before handing exit to
        // the platform.
        GoodSDK.currentUser = GoodSDK.defaultUser;
        GoodSDK.platform.exit(act);
    }

    /**
     * 功能描述：显示GOOD游戏中心页面 参数说明： act : activity对象，一般用当前Activity
     */
    public static void more(Context act)
    {
        GoodSDK.platform.more(act);
    }

    /**
     * 功能描述：发送游戏数据
     */
    public static void sendGameData(String gameData)
    {
        GoodSDK.platform.sendGameData(gameData);
    }

    /**
     * 功能描述：onNewIntent事件，必须将父类Sactivity的onNewIntent()传递给SDK
     */
    public static void onNewIntent(Intent intent)
    {
        GoodSDK.platform.onNewIntent(intent);
    }

    /**
     * 功能描述：onActivityResult事件，必须将父类的onActivityResult()传递给SDK
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        GoodSDK.platform.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 功能描述：设置推送别名
     * 参数说明： pushAlias: 推送账号
     */
    public static void setAlias(String pushAlias)
    {
        GoodSDK.platform.setAlias(pushAlias);
    }

    public static void setTagsAndAlias(String alias, Set<String> tags)
    {
        GoodSDK.platform.setTagsAndAlias(alias, tags);
    }

    public static String getAppId()
    {
        return GoodSDK.platform.getAppId();
    }

    public static String getRegisterId()
    {
        return GoodSDK.platform.getRegisterId();
    }

    /**
     * Always returns true; the real outcome arrives later through the OnSetTagCallback, which
     * MyTagCallback calls once JPush answers.
     */
    public static boolean setTagSet(Context context, Set<String> tagSet, CallbackHandler.OnSetTagCallback listener)
    {
        CallbackHandler.setOnTagCallback(listener);
        JPushInterface.setTags(context, tagSet, new MyTagCallback());
        return true;
    }

    /**
     * Always returns true; success or failure is reported afterwards through the
     * OnSetAliasCallback by way of MyAliasCallback.
     */
    public static boolean setAlias(Context context, String alias, CallbackHandler.OnSetAliasCallback listener)
    {
        CallbackHandler.setOnAliasCallback(listener);
        JPushInterface.setAlias(context, alias, new MyAliasCallback());
        return true;
    }

    public static String getPushSerRegistrationId(Context context)
    {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * Same IMEI value that GoodSDK.init already sets as the JPush alias.
     */
    public static String getPushSerDefaultAlias(Context context)
    {
        return CommonUtil.getIMEI(context);
    }

    public static void uploadErrorLog(Context context, String content)
    {
        ClientInfoManager.getInstance(context).uploadGameErrorLog(context, content);
    }

    /**
     * 进入论坛中心
     */
    public static void csCenter()
    {
        GoodSDK.platform.CSCenter();
    }

    /**
     * 分享
     */
    public static void share(String content)
    {
        GoodSDK.platform.share(content);
    }

    /**
     * 监测服务是否可用
     */
    public static void checkServiceState(CallbackHandler.onCheckedResultListener onCheckedResultListener)
    {
        GoodSDK.platform.checkServiceState(onCheckedResultListener);
    }

    /**
     * 捆绑游客用户
     */
    public static void bindGuestUser()
    {
        GoodSDK.platform.bindGuestUser();
    }

    /**
     * 添加切换账号功能
     */
    public static void switchAccount()
    {
        // Switching account reuses the platform's logout with a null Context, and unlike logout()
        // it leaves GoodSDK.currentUser unchanged.
        GoodSDK.platform.logout(null);
    }

    /**
     * 添加换服功能
     */
    public static void changeService(CallbackHandler.onChangeServiceSucessListener onChangeServiceSucessListener)
    {
        GoodSDK.platform.changeService(onChangeServiceSucessListener);
    }

    /**
     * 捆绑状态查询
     */
    public static boolean isBind()
    {
        return GoodSDK.platform.isBind();
    }

    /**
     * 开启监听绑定成功回调
     */
    public static void setOnBindAccountSucessListener(CallbackHandler.OnBindAccountSucessListener listener)
    {
        GoodSDK.platform.setOnBindAccountSucessListener(listener);
    }

    public static boolean isLogined()
    {
        String token = GoodSDK.currentUser.getToken();
        // Logged in means a non-null token with text left after trimming: "  " trims to "" and
        // gives false, while "abc" gives true.
        return token != null && !"".equals(token.trim());
    }

    /**
     * 设置极光标签回调
     */
    private static class MyTagCallback implements TagAliasCallback
    {

        /**
         * Code 0 calls onTagSuccess, 6002 reports a timeout message, and any other code, for
         * example 6005, reports "Failed with errorCode = 6005" with that same code.
         */
        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {

            LogUtil.i(TAG, "MyTagOrAliasCallback gotResult: code = " + code);

            String logs = "";
            switch (code)
            {
                case 0:

                    CallbackHandler.onTagSuccess();

                    break;
                case 6002:
                    logs = "Failed to set tags due to timeout.";
                    CallbackHandler.onTagFailure(6002, logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    CallbackHandler.onTagFailure(code, logs);
                    break;
            }
        }
    }

    /**
     * 设置极光别名回调
     */
    private static class MyAliasCallback implements TagAliasCallback
    {

        /**
         * Same code mapping as MyTagCallback, but routed to the alias success and failure
         * handlers; the alias and tags arguments are not used.
         */
        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {

            LogUtil.i(TAG, "MyTagOrAliasCallback gotResult: code = " + code);

            String logs = "";
            switch (code)
            {
                case 0:

                    CallbackHandler.onAliasSuccess();

                    break;
                case 6002:

                    logs = "Failed to set alias due to timeout.";
                    CallbackHandler.onAliasFailure(6002, logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;

                    CallbackHandler.onAliasFailure(code, logs);
                    break;
            }
        }
    }

    /**
     * 保证注册一个地方进来的回调接口（客户端）
     */
    @Deprecated
    private static class OnLoginCallback implements CallbackHandler.OnLoginListener
    {
        /**
         * Wrapped listener; it may be null, and each forward checks for that.
         */
        private final CallbackHandler.OnLoginListener mListener;

        public OnLoginCallback(CallbackHandler.OnLoginListener listener)
        {
            mListener = listener;
        }

        @Override
        public void onFailure(int errorCode, String description)
        {
            if (mListener != null)
            {
                mListener.onFailure(errorCode, description);
            }
        }

        @Override
        public void onSuccess(String memberId, String loginAccount, String token)
        {
            // The login dialog is closed before the wrapped listener hears of the success, and
            // only if it exists and is still showing.
            if (loginDialog != null && loginDialog.isShowing())
            {
                loginDialog.dismiss();
            }
            if (mListener != null)
            {
                mListener.onSuccess(memberId, loginAccount, token);
            }
        }
    }

}
