package net.lanralor.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wett.cooperation.container.TTSDKV2;
import com.wett.cooperation.container.bean.PayInfo;

import java.security.Permission;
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
        assertTrue(login.memberId.matches("\\d+"));
        assertEquals(login.memberId, GoodSDK.currentUser.getUserId());
        assertEquals(login.token, GoodSDK.currentUser.getToken());
        assertEquals(login.memberId, SPUtil.get(activity, SPUtil.USERID, ""));
    }

    @Test
    public void anEmptyChannelSessionIsRefused() throws Exception {
        initSdk();
        Results login = new Results();
        CallbackHandler.setOnLoginListener(login);
        RennoNixPlatform platform = (RennoNixPlatform) GoodSDK.platform;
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
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(GoodSDK.currentUser.getUserId(), order.getString("userId"));
        assertEquals("server-1", order.getString("gameServerParam"));
        PayInfo payInfo = TTSDKV2.getInstance().getLastPayInfo();
        assertEquals(600, payInfo.getCpFee());
        assertEquals(order.getString("orderId"), payInfo.getCpTradeNo());
        assertEquals("failure -1 充值失败", pay.last);
    }

    @Test
    public void payWithoutLoginIsRefusedByTheBackEnd() throws Exception {
        initSdk();
        Results pay = new Results();
        GoodOpenApi.doPay(activity, "player", "Gold", 6.0, "server-1", "gold", 1, pay);
        await(() -> pay.last != null);

        assertEquals("failure -107 user not logged in", pay.last);
    }

    @Test
    public void errorLogsAndCrashesReachTheCollectUrl() throws Exception {
        initSdk();
        GoodOpenApi.uploadErrorLog(activity, "texture missing");
        await(() -> lastErrorLog().contains("texture missing"));

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            // the handler ends the process after storing the log
        } finally {
            System.setSecurityManager(previous);
        }
        initSdk();
        await(() -> lastErrorLog().contains("IllegalStateException: boom"));
    }

    private static String lastErrorLog() throws Exception {
        List<JSONObject> logs = server.records(ClientInfoMsgHandler.ACTION_UPLOAD_ERROR_LOG);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).getString("errorMsg");
    }
}
