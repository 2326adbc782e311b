/*
 * Shared fixture for the SDK tests. setUpGame resets the SDK's static state before each test.
 * initSdk and login start GoodSDK.init and GoodOpenApi.doLogin with a Results listener and block
 * in await until it records an answer. restoreCrashHandler undoes the default handler that init
 * installs. Results keeps only the last answer, so a test that reuses a listener clears last
 * before the next call.
 */
package net.lanralor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.net.URI;
import java.util.concurrent.Callable;

import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.collect.logic.ClientInfoManager;
import net.lanralor.sdk.common.Config;
import net.lanralor.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the platform server stand-in once, on the port of goodsdk.host, and gives each test a
 * fresh game Activity with the SDK's singletons cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Must equal the publicKey the server reads for game 1001, otherwise init fails with sign
     * error.
     */
    protected static final String PUBLIC_KEY = "goodsdk-demo-public-key";
    protected static final String IMEI = "860000000000017";
    /**
     * Static, so one server serves every test in the JVM and its records pile up across tests;
     * tests therefore read the last record.
     */
    protected static PlatformServer server;
    protected Activity activity;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void setUpGame() throws Exception {
        if (server == null) {
            // The port comes from the goodsdk.host system property, which must be set, because
            // URI.create throws on null.
            server = PlatformServer.start(URI.create(System.getProperty("goodsdk.host")).getPort(),
                    PlatformServer.DEFAULT_SETTINGS);
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Dropping these singletons makes the next init build fresh ones; for TTSDKV2 that also
        // resets paid and lastPayInfo.
        ReflectionHelpers.setStaticField(PlatformInitor.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ClientInfoManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.wett.cooperation.container.TTSDKV2.class, "instance", null);
        // Reset because setDebugMode in a test overwrites these statics.
        Config.DEBUG = true;
        Config.LOCAL_NETWORK = false;
        GoodSDK.platform = null;
        GoodSDK.initStatus = GoodSDK.INIT;
        // With the default user back, isLogined is false until a test logs in.
        GoodSDK.currentUser = GoodSDK.defaultUser;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The permission and the device id let the SDK read IMEI as this device's id.
        shadowOf(activity.getApplication()).grantPermissions(permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    protected static AppInfo appInfo(String publicKey) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPlatformId(GoodSDK.PLATFORM_RENNONIX);
        appInfo.setGameId(1001);
        appInfo.setPublicKey(publicKey);
        return appInfo;
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pass and once more at the end, so one met during
        // the last sleep still passes.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    protected Results initSdk() throws Exception {
        Results init = new Results();
        GoodSDK.init(activity, appInfo(PUBLIC_KEY), init);
        await(() -> init.last != null);
        return init;
    }

    protected Results login() throws Exception {
        Results login = new Results();
        GoodOpenApi.doLogin(activity, login, false);
        await(() -> login.last != null);
        return login;
    }

    /** Records the last answer of any SDK listener, e.g. "success" or "failure -2 ...". */
    public static class Results implements CallbackHandler.OnInitCallback, CallbackHandler.OnLoginListener,
            CallbackHandler.OnLogoutListener, CallbackHandler.OnChargeListener, CallbackHandler.OnSetTagCallback,
            CallbackHandler.OnSetAliasCallback {
        /**
         * Volatile because the SDK may call back on another thread while the test thread polls
         * these fields in await.
         */
        public volatile String last;
        public volatile String memberId;
        public volatile String token;
        public volatile ChargeChannel chargeChannel;

        @Override
        public void onSuccess() {
            last = "success";
        }

        @Override
        public void onSuccess(String memberId, String loginAccount, String token) {
            this.memberId = memberId;
            this.token = token;
            last = "success";
        }

        @Override
        public void onSuccess(ChargeChannel chargeChannel) {
            this.chargeChannel = chargeChannel;
            last = "success";
        }

        @Override
        public void onFailure(int errorCode, String description) {
            // Tests compare this exact text; for example, code -2 with the message channel session
            // refused gives failure -2 channel session refused.
            last = "failure " + errorCode + " " + description;
        }
    }
}
