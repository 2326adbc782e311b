/*
 * Drives GoodOpenApi's channel-facing calls after initSdk: push tags and alias, pay through a
 * channel whose pay succeeds, logout and account switch, exit, and calls with no channel work
 * behind them. Each test asserts on what a Results listener recorded. Only the pay test waits with
 * await, because its answer comes after the order round trip. The others assert straight after the
 * call, so they depend on the callback having fired before the call returned.
 */
package net.lanralor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wett.cooperation.container.TTSDKV2;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ChannelTest extends SdkTestBase {

    @Test
    public void pushCallsReachTheirCallbacks() throws Exception {
        initSdk();
        Results tags = new Results();
        Results alias = new Results();

        assertTrue(GoodOpenApi.setTagSet(activity, Collections.singleton("vip"), tags));
        assertTrue(GoodOpenApi.setAlias(activity, "player-7", alias));
        assertEquals("success", tags.last);
        assertEquals("success", alias.last);
        assertFalse(GoodOpenApi.getPushSerRegistrationId(activity).isEmpty());
        // The default alias is the device id that SdkTestBase gives the TelephonyManager.
        assertEquals(IMEI, GoodOpenApi.getPushSerDefaultAlias(activity));
    }

    @Test
    public void aPaidChannelReportsTheLastDoPaysChannel() throws Exception {
        initSdk();
        login();
        // Sets the channel's private paid flag so TTSDKV2.pay answers code 0 instead of
        // PAY_UNPAID.
        ReflectionHelpers.setField(TTSDKV2.getInstance(), "paid", true);
        Results pay = new Results();
        GoodOpenApi.doPay(activity, "player", "Gold", 6.0, "server-1", "gold", 1, pay);
        GoodOpenApi.doPay(activity, "player", "Gold", 30.0, "server-1", "gold", 1, pay);
        // Waiting for cpFee 3000, which is 30.0 times 100, makes sure the second order reached the
        // channel; the first gives 600, so a non-null chargeChannel alone could still be the first
        // pay's.
        await(() -> pay.chargeChannel != null && TTSDKV2.getInstance().getLastPayInfo().getCpFee() == 3000);

        assertEquals("success", pay.last);
        assertEquals(30.0, pay.chargeChannel.getMoney(), 0);
        assertEquals(GoodSDK.PLATFORM_RENNONIX, pay.chargeChannel.getPayType());
    }

    @Test
    public void logoutAndSwitchAccountReachTheLogoutListener() throws Exception {
        initSdk();
        login();
        Results logout = new Results();
        GoodSDK.setLogoutListener(logout);

        // Switching account fires the logout listener yet, as asserted next, leaves the user
        // logged in.
        GoodOpenApi.switchAccount();
        assertEquals("success", logout.last);
        assertTrue(GoodOpenApi.isLogined());
        // Cleared so the next assert proves that logout itself fired the listener again.
        logout.last = null;
        GoodOpenApi.logout(activity);
        assertEquals("success", logout.last);
        assertFalse(GoodOpenApi.isLogined());
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        initSdk();
        login();
        GoodOpenApi.exit(activity);

        assertTrue(activity.isFinishing());
        assertFalse(GoodOpenApi.isLogined());
    }

    @Test
    public void passThroughsWithoutAChannelBodyDoNothing() throws Exception {
        initSdk();
        GoodOpenApi.entryUserCenter(activity);
        GoodOpenApi.more(activity);
        GoodOpenApi.sendGameData("{\"level\":3}");
        GoodOpenApi.onNewIntent(new Intent());
        GoodOpenApi.onActivityResult(1, 0, null);
        GoodOpenApi.setAlias("player-7");
        GoodOpenApi.setTagsAndAlias("player-7", Collections.singleton("vip"));
        GoodOpenApi.csCenter();
        GoodOpenApi.share("hello");
        GoodOpenApi.checkServiceState(null);
        GoodOpenApi.bindGuestUser();
        GoodOpenApi.changeService(null);
        GoodOpenApi.setOnBindAccountSucessListener(null);

        assertNull(GoodOpenApi.getAppId());
        assertNull(GoodOpenApi.getRegisterId());
        assertFalse(GoodOpenApi.isBind());
    }
}
