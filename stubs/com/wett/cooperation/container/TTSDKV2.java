/*
 * Stand-in for the channel's sign-in and billing SDK (no registry serves it). Sign-in always
 * succeeds for this device's account with a fresh session; pay answers unpaid (only a test sets
 * the private field paid, through reflection); nothing is shown and no money moves.
 */
package com.wett.cooperation.container;

import android.app.Activity;
import android.content.Context;

import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import java.util.Random;
import java.util.UUID;

public class TTSDKV2 {
    public static final int PAY_UNPAID = -1;
    private static TTSDKV2 instance;
    private final String accountUid = String.valueOf(100000 + new Random().nextInt(900000));
    private GameInfo gameInfo;
    private SdkCallback<String> logoutListener;
    private String uid = "";
    private String session = "";
    private boolean paid;
    private PayInfo lastPayInfo;

    public static synchronized TTSDKV2 getInstance() {
        if (instance == null) {
            instance = new TTSDKV2();
        }
        return instance;
    }

    public void init(Context context, GameInfo gameInfo, boolean debug, int orientation, SdkCallback<String> callback) {
        this.gameInfo = gameInfo;
        callback.onResult(0, "init success");
    }

    public void setLogoutListener(SdkCallback<String> listener) {
        logoutListener = listener;
    }

    public void login(Activity activity, SdkCallback<String> callback) {
        uid = accountUid;
        session = UUID.randomUUID().toString();
        callback.onResult(0, "login success");
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }

    public String getGameId() {
        return gameInfo == null ? null : gameInfo.getGameId();
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFloatView(Activity activity) {
    }

    public void logout(Activity activity) {
        uid = "";
        session = "";
        if (logoutListener != null) {
            logoutListener.onResult(0, "logout success");
        }
    }

    /** The order of the last pay call, for a test to read. */
    public PayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public void pay(Activity activity, PayInfo payInfo, SdkCallback<String> callback) {
        lastPayInfo = payInfo;
        if (paid) {
            callback.onResult(0, "paid " + payInfo.getCpTradeNo());
        } else {
            callback.onResult(PAY_UNPAID, "unpaid");
        }
    }

    public void uninit(Activity activity, SdkCallback<String> callback) {
        callback.onResult(0, "uninit success");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
