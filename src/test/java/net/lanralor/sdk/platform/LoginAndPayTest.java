/*
 * Follows the RennoNix platform's login and pay flows through the local PlatformServer and the
 * TTSDKV2 channel, and checks error-log upload and crash hand-off. The assertions read three
 * places: the Results listener, the records the server keeps per act, and TTSDKV2's last PayInfo.
 */
package net.lanralor.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.List;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodOpenApi;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.SdkTestBase;
import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.collect.common.ClientInfoMsgHandler;
import net.lanralor.sdk.util.CrashHandler;
import net.lanralor.sdk.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;

public class LoginAndPayTest extends SdkTestBase {

    @Test
    public void loginStoresTheBackEndsUser() throws Exception {
        initSdk();
        Results login = login();

        assertEquals("success", login.last);
        // The server hands out numeric user ids counting up from 10000.
        assertTrue(login.memberId.matches("\\d+"));
        assertEquals(login.memberId, GoodSDK.currentUser.getUserId());
        assertEquals(login.token, GoodSDK.currentUser.getToken());
        // Login also keeps the user id in shared preferences under SPUtil.USERID.
        assertEquals(login.memberId, SPUtil.get(activity, SPUtil.USERID, ""));
    }

    @Test
    public void anEmptyChannelSessionIsRefused() throws Exception {
        initSdk();
        Results login = new Results();
        // Executing the task directly skips doLogin, so the listener is set by hand.
        CallbackHandler.setOnLoginListener(login);
        RennoNixPlatform platform = (RennoNixPlatform) GoodSDK.platform;
        // The server refuses, with -2, a login whose uid or session is empty.
        platform.new LoginHttpAsyncTask(activity).execute(AuthMsgHandler.createRennonixLoginRequest("", "433992", ""));
        await(() -> login.last != null);

        assertEquals("failure -2 channel session refused", login.last);
        assertFalse(GoodOpenApi.isLogined());
    }

    @Test
    public void payOrdersFromTheBackEndThenCallsTheChannel() throws Exception {
        initSdk();
        login();
        Results pay = new Results();
        GoodOpenApi.doPay(activity, "player", "Gold", 6.0, "server-1", "gold", 1, pay);
        await(() -> pay.last != null);

        List<JSONObject> orders = server.records(ChargeMsgHandler.ACTION_CREATE_ORDER);
        // The server's records are shared by all tests, so the last order is this test's.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(GoodSDK.currentUser.getUserId(), order.getString("userId"));
        assertEquals("server-1", order.getString("gameServerParam"));
        PayInfo payInfo = TTSDKV2.getInstance().getLastPayInfo();
        // The 6.0 comes back from the server as amount 600, the rounding of 6.0 times 100, and
        // ends up as the channel's cpFee.
        assertEquals(600, payInfo.getCpFee());
        assertEquals(order.getString("orderId"), payInfo.getCpTradeNo());
        // paid is false after setup, so the channel answers PAY_UNPAID (-1), which the SDK reports
        // as this failure.
        assertEquals("failure -1 充值失败", pay.last);
    }

    @Test
    public void payWithoutLoginIsRefusedByTheBackEnd() throws Exception {
        initSdk();
        Results pay = new Results();
        GoodOpenApi.doPay(activity, "player", "Gold", 6.0, "server-1", "gold", 1, pay);
        await(() -> pay.last != null);

        // The server refuses any order whose userId is not one it gave out at login, with -107.
        assertEquals("failure -107 user not logged in", pay.last);
    }

    @Test
    public void errorLogsAndCrashesReachTheCollectUrl() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        // The array lets the lambda record the throwable that CrashHandler hands on to the handler
        // it found at init.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        initSdk();
        GoodOpenApi.uploadErrorLog(activity, "texture missing");
        await(() -> lastErrorLog().contains("texture missing"));

        IllegalStateException crash = new IllegalStateException("boom -- in the loop");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        // A start that can't reach the back end keeps the log for the next one.
        String host = System.getProperty("goodsdk.host");
        // Port 1 on loopback has no listener; the finally puts goodsdk.host back so that later
        // tests and the next init reach the server.
        System.setProperty("goodsdk.host", "http://127.0.0.1:1");
        try {
            initSdk();
        } finally {
            System.setProperty("goodsdk.host", host);
        }
        // This init reaches the server again, and the await below expects the crash's class and
        // message in an uploaded errorMsg.
        initSdk();
        await(() -> lastErrorLog().contains("IllegalStateException: boom -- in the loop"));
        handedOn[0] = null;
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        assertSame("the handler found before the first init, not itself", crash, handedOn[0]);
    }

    private static String lastErrorLog() throws Exception {
        List<JSONObject> logs = server.records(ClientInfoMsgHandler.ACTION_UPLOAD_ERROR_LOG);
        // An empty string while nothing is recorded keeps await polling instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).getString("errorMsg");
    }
}
