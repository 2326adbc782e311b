/*
 * Global SDK state and host lifecycle hooks: the current and default user, app info, screen
 * orientation, init status, the active platform and the host Activity. init stores the app info
 * and Activity, starts client info collection, the crash handler and JPush, then hands off to
 * PlatformInitor, which works on its own thread and later sets platform and reports through
 * CallbackHandler. The lifecycle methods forward to platform when it exists and drive a
 * LocalActivityManager. One onCreate variant has to run before onResume or onDestroy, which use
 * that manager without a null check. The integer constants are the ids that
 * AppInfo.getPlatformId() is compared against; their values are not contiguous.
 */
package net.lanralor.sdk;

import android.app.Activity;
import android.app.LocalActivityManager;

import cn.jpush.android.api.JPushInterface;

import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.collect.logic.ClientInfoManager;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.platform.ThirdPartPlatform;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.CrashHandler;
import net.lanralor.sdk.util.LogUtil;

public class GoodSDK
{
    private static final String TAG = GoodSDK.class.getSimpleName();

    /**
     * Package-private so GoodOpenApi can put this same object back into currentUser on logout and
     * exit.
     */
    static UserInfo defaultUser = null;

    /**
     * Starts as defaultUser through the static block, so it holds a user object before any login.
     */
    public static UserInfo currentUser = null;
    private static AppInfo appInfo;
    /**
     * SCREEN_ORIENTATION_PORTRAIT is a compile-time constant, so referring to it before its
     * declaration still gives 1 here.
     */
    public static int screenOrientation = GoodSDK.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Starts at INIT (1). CallbackHandler moves it to INIT_SUCC or INIT_FAIL when init ends.
     */
    public static int initStatus = GoodSDK.INIT;

    /**
     * Runs when the class loads, so defaultUser and currentUser are set before any static method
     * can run.
     */
    static
    {
        defaultUser = new UserInfo();
        defaultUser.setUserName("unknow");
        defaultUser.setPassword("");
        currentUser = defaultUser;
    }

    /**
     * Init states held in initStatus; getInitStatus returns one of 1, 2 or 3.
     */
    public static final int INIT = 1;

    public static final int INIT_SUCC = 2;

    public static final int INIT_FAIL = 3;

    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;

    /**
     * Channel ids matched against AppInfo.getPlatformId() in PlatformInitor; unused numbers such
     * as 6 have no constant.
     */
    public static final int PLATFORM_GOOD = 1;

    public static final int PLATFORM_TENCENT = 2;

    public static final int PLATFORM_UC = 3;

    public static final int PLATFORM_NINE_ONE = 4;

    public static final int PLATFORM_QIHOO = 5;

    public static final int PLATFORM_WANDOUJIA = 7;

    public static final int PLATFORM_DUOKU = 8;

    public static final int PLATFORM_BAIFUBAO = 9;

    public static final int PLATFORM_ANZHI = 10;

    public static final int PLATFORM_DANGLE = 11;

    public static final int PLATFORM_KINGSOFT = 12;

    public static final int PLATFORM_XIAOMI = 13;

    public static final int PLATFORM_APP_CHINA = 14;

    public static final int PLATFORM_BoYaKeNuo = 16;

    public static final int PLATFORM_OPPO = 17;

    public static final int PLATFORM_HUAWEI = 18;

    public static final int PLATFORM_NDUO = 19;

    public static final int PLATFORM_GFAN = 20;

    public static final int PLATFORM_LENOVO = 21;

    public static final int PLATFORM_CHINA_MOBILE_MM = 22;

    public static final int PLATFORM_CMCC_BASE = 23;

    public static final int PLATFORM_CHINA_TELECOM = 24;

    public static final int PLATFORM_CHINA_UNICOM = 25;

    public static final int PLATFORM_5GWAN = 30;

    public static final int PLATFORM_MUZHIWAN = 45;

    public static final int PLATFORM_GIONEE = 46;

    public static final int PLATFORM_YIWAN = 48;

    public static final int PLATFORM_MEIZU = 49;

    public static final int PLATFORM_SOGOU = 52;

    public static final int PLATFORM_VIVO = 51;

    public static final int PLATFORM_49YOU = 53;

    public static final int PLATFORM_COOLPAD = 54;

    public static final int PLATFORM_YOUMI = 55;

    public static final int PLATFORM_8868 = 56;

    public static final int PLATFORM_WONIU = 58;

    public static final int PLATFORM_BAIDUMOBILE = 59;

    public static final int PLATFORM_YOULONG = 61;

    public static final int PLATFORM_WABAO = 62;

    public static final int PLATFORM_SHOUMENG = 63;

    public static final int PLATFORM_PIPA = 64;

    public static final int PLATFORM_PAOJIAO = 65;

    public static final int PLATFORM_PPTV = 66;

    public static final int PLATFORM_PPS = 67;

    public static final int PLATFORM_337 = 68;

    public static final int PLATFORM_GAMEVIEW = 69;

    public static final int PLATFORM_SCOINGAME = 70;

    public static final int PLATFORM_TUITUI = 71;

    public static final int PLATFORM_EFUNFUN = 72;

    public static final int PLATFORM_BILIBILI = 74;

    public static final int PLATFORM_SHAREJOY = 76;

    public static final int PLATFORM_COOLPAD_NEW = 77;

    public static final int PLATFORM_4399 = 78;

    public static final int PLATFORM_YOUKU = 79;

    public static final int PLATFORM_IAPPPAY = 80;

    public static final int PLATFORM_07073 = 82;

    public static final int PLATFORM_ANFENG = 83;

    public static final int PLATFORM_GUOPAN = 84;

    public static final int PLATFORM_DIANDIANWAN = 85;

    public static final int PLATFORM_MUMAYI = 86;

    public static final int PLATFORM_KAOPUZHUSHOU = 87;

    public static final int PLATFORM_KUGOU = 88;

    public static final int PLATFORM_MEIZU_FLYME = 89;

    public static final int PLATFORM_IYUWAN = 90;

    public static final int PLATFORM_GOOGLEPLAY = 93;

    public static final int PLATFORM_UNICOM_WO = 94;

    public static final int PLATFORM_LESHI = 92;

    public static final int PLATFORM_AIYOUXI = 95;

    public static final int PLATFORM_JIUDU = 97;

    public static final int PLATFORM_ZHUOYOU = 96;

    public static final int PLATFORM_CHONGCHONG = 102;

    /**
     * Null until PlatformInitor.createPlatform assigns it on the UI thread after init.
     */
    public static ThirdPartPlatform platform = null;

    /**
     * Ids in the 3000 range follow the same rules as the others; PlatformInitor skips the init
     * success callback for PAY8868 and PLATFORM_YUWAN, and maps PLATFORM_RENNONIX to its platform
     * class.
     */
    public static final int PAY8868 = 3001;

    public static final int PLATFORM_YUWAN = 3008;

    public static final int PLATFORM_RENNONIX = 3010;

    /**
     * Set by init; onCreate(), onResume() and onPause() use it, so init must run before them.
     */
    private static Activity sActivity;

    /**
     * Created in onCreate; onResume and onDestroy call it directly.
     */
    public static LocalActivityManager localActivityManager;

    public static void init(Activity activity, AppInfo ai, CallbackHandler.OnInitCallback callback)
    {
        // Stored first so getAppInfo works even while platform init is still running.
        appInfo = ai;
        sActivity = activity;

        // Started here and marked finished in GoodOpenApi's login methods.
        ClientInfoManager.getInstance(activity).startup();

        // 注册应用全局异常捕获器,来监听程序运行时候崩溃的数据
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(activity);

        JPushInterface.init(activity);
        // IMEI becomes the JPush alias with a null callback, so the result of this call is not
        // reported.
        JPushInterface.setAlias(activity, CommonUtil.getIMEI(activity), null);

        // The init callback must be registered before initPlatform, because that call starts a
        // thread whose result goes through CallbackHandler.
        PlatformInitor.getInstance(activity).setInitCallbackListener(callback);
        // Returns at once; success or failure arrives later on the registered OnInitCallback.
        PlatformInitor.getInstance(activity).initPlatform(ai);

    }

    public static void onCreate()
    {
        if (platform != null)
        {
            platform.onCreate();
        }
        LogUtil.i(TAG, "onCreate");
        // With the second argument true, LocalActivityManager runs in single mode, keeping one
        // child activity resumed at a time; dispatchCreate(null) starts it with no saved state.
        localActivityManager = new LocalActivityManager(sActivity, true);
        localActivityManager.dispatchCreate(null);
    }

    public static void onCreate(Activity activity)
    {
        if (platform != null)
        {
            platform.onCreate();
        }
        LogUtil.i(TAG, "onCreate");
        // Same as onCreate() but with the given Activity as parent instead of the one stored by
        // init.
        localActivityManager = new LocalActivityManager(activity, true);
        localActivityManager.dispatchCreate(null);
    }

    public static void onResume()
    {
        if (platform != null)
        {
            platform.onResume();
        }
        LogUtil.i(TAG, "onResume()");
        // Needs sActivity, so init must have run; pairs with JPushInterface.onPause in onPause.
        JPushInterface.onResume(sActivity);

        // No null check, so an onCreate variant must have run first.
        localActivityManager.dispatchResume();

    }

    public static void onPause()
    {
        if (platform != null)
        {
            platform.onPause();
        }
        JPushInterface.onPause(sActivity);
    }

    public static void onStop()
    {
        if (platform != null)
        {
            platform.onStop();
        }
    }

    public static void onDestroy()
    {
        if (platform != null)
        {
            platform.onDestroy();
        }
        // false passes "not finishing" to the child activities being destroyed.
        localActivityManager.dispatchDestroy(false);
    }

    public static void setScreenOrientation(int screenOrientation)
    {
        GoodSDK.screenOrientation = screenOrientation;
    }

    public static void setLogoutListener(CallbackHandler.OnLogoutListener onLogoutListener)
    {
        CallbackHandler.setOnLogoutListener(onLogoutListener);
    }

    /**
     * 开发测试专用
     */
    public static void setDebugMode(boolean isDebug, boolean isLocalNetwork)
    {
        // These Config flags are set globally and hold for all later SDK work.
        Config.DEBUG = isDebug;
        Config.LOCAL_NETWORK = isLocalNetwork;
        JPushInterface.setDebugMode(false);

    }

    public static AppInfo getAppInfo()
    {
        return appInfo;
    }

    public static int getInitStatus()
    {
        return initStatus;
    }
}
