/*
 * Checks GoodSDK against the local PlatformServer: init with the right and a wrong public key, the
 * error path of each HttpUtil post variant, the token across login and logout, and lifecycle and
 * setting calls. Init answers through a Results listener, so each test goes through initSdk or
 * await before it asserts on the static state GoodSDK keeps.
 */
package net.lanralor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.platform.RennoNixPlatform;
import net.lanralor.sdk.util.CrashHandler;

import org.junit.Test;

public class GoodSDKTest extends SdkTestBase {

    @Test
    public void initAsksTheBackEndAndCreatesThePlatform() throws Exception {
        // INIT holds here because SdkTestBase resets initStatus before each test.
        assertEquals(GoodSDK.INIT, GoodSDK.getInitStatus());
        Results init = initSdk();

        assertEquals("success", init.last);
        assertEquals(GoodSDK.INIT_SUCC, GoodSDK.getInitStatus());
        assertTrue(GoodSDK.platform instanceof RennoNixPlatform);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The server fills app_id from its settings entry for game 1001, and init stores it in the
        // extra param map.
        assertEquals("rn-app-1001", GoodSDK.getAppInfo().getExtraParamMap().get("app_id"));
    }

    @Test
    public void aWrongPublicKeyFailsTheSign() throws Exception {
        Results init = new Results();
        // The server rebuilds the MD5 sign with the key from its own settings, so any other key
        // gives result -1 with the message sign error.
        GoodSDK.init(activity, appInfo("not-the-key"), init);
        await(() -> init.last != null);

        assertEquals("failure -1 sign error", init.last);
        assertEquals(GoodSDK.INIT_FAIL, GoodSDK.getInitStatus());
    }

    @Test
    public void aServerErrorFailsEachPostAndReadsItsMessageFromTheResources() throws Exception {
        initSdk();
        GoodSDK.setDebugMode(false, false);
        RequestBean request = new RequestBean();
        // The server only serves paths under /usercenter/, so this URL gets an HTTP 404.
        request.setApiUrl(System.getProperty("goodsdk.host") + "/missing.do");
        try {
            HttpUtil.doHttpPost(activity, request);
            fail("a 404 must throw");
        } catch (HttpAccessException e) {
            assertEquals(SDKErrorCode.SERVER_ERROR, e.getErrorCode());
            assertEquals("服务器错误，请稍后再试", e.getMessage());
        }
        try {
            HttpUtil.doHttpPostWithoutReturn(activity, request);
            fail("a 404 must throw");
        } catch (HttpAccessException e) {
            assertEquals(SDKErrorCode.SERVER_ERROR, e.getErrorCode());
        }
        // These two variants return -1 on the same 404 instead of throwing.
        assertEquals(-1, HttpUtil.doHttpPostReturnStatus(activity, request));
        assertEquals(-1, HttpUtil.doHttpPostWithKeyMap(activity, request.getApiUrl(), new HashMap<>()));
    }

    @Test
    public void tokenFollowsLoginAndLogout() throws Exception {
        initSdk();
        assertFalse(GoodOpenApi.isLogined());
        Results login = login();

        assertTrue(GoodOpenApi.isLogined());
        assertEquals(login.token, GoodOpenApi.getToken());
        GoodOpenApi.logout(activity);
        assertFalse(GoodOpenApi.isLogined());
        assertEquals(null, GoodOpenApi.getToken());
    }

    @Test
    public void lifecycleAndSettingsReachThePlatform() throws Exception {
        initSdk();
        Results logout = new Results();
        GoodSDK.setLogoutListener(logout);
        // The first flag lands in Config.DEBUG and the second in Config.LOCAL_NETWORK, as the
        // asserts below show.
        GoodSDK.setDebugMode(false, true);
        GoodSDK.setScreenOrientation(GoodSDK.SCREEN_ORIENTATION_LANDSCAPE);
        GoodSDK.onCreate(activity);
        GoodSDK.onResume();
        GoodSDK.onPause();
        GoodSDK.onStop();
        GoodSDK.onDestroy();
        // Runs whatever the lifecycle calls posted to the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(GoodSDK.localActivityManager);
        assertFalse(net.lanralor.sdk.common.Config.DEBUG);
        assertTrue(net.lanralor.sdk.common.Config.LOCAL_NETWORK);
        assertEquals(GoodSDK.SCREEN_ORIENTATION_LANDSCAPE, GoodSDK.screenOrientation);
        GoodSDK.setScreenOrientation(GoodSDK.SCREEN_ORIENTATION_PORTRAIT);
        assertNotEquals(GoodSDK.SCREEN_ORIENTATION_LANDSCAPE, GoodSDK.screenOrientation);
        // Shows that the listener set through GoodSDK before the lifecycle calls still gets the
        // logout answer after them.
        GoodOpenApi.logout(activity);
        assertEquals("success", logout.last);
    }
}
