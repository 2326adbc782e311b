/*
 * Drives one game session end to end under Robolectric. The nested Activity forwards its lifecycle
 * to GoodSDK and starts init, and the test method then calls the SDK's entry points one after
 * another. Asynchronous steps are joined through the static answered flag: every print sets it,
 * and waitForAnswer runs the main looper until the flag is set, then clears it for the next step.
 * The permission and device id must be in place before the Activity is built, and the loader is
 * used last, just before exit.
 */
package net.lanralor.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.rennonix.gamesdk.internal.PreLoader;
import com.rennonix.gamesdk.outer.TTSDKSpace;
import com.rennonix.gamesdk.outer.model.GameParamInfo;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lanralor.sdk.AppInfo;
import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodOpenApi;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.charge.vo.ChargeChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A game's part, run under Robolectric against the platform server at goodsdk.host: its Activity
 * inits the SDK, then it logs in, pays, uses push, uploads an error log, logs out, loads the
 * channel's core and exits, printing each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Set by print and cleared by waitForAnswer. Every callback shares it, so any printed line,
     * not only the awaited one, ends a wait.
     */
    private static final AtomicBoolean answered = new AtomicBoolean();

    /**
     * GoodSDK.init receives this Activity in onCreate. The SDK's lifecycle hooks run after super
     * while the Activity comes up and before super while it goes down.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppInfo appInfo = new AppInfo();
            appInfo.setPlatformId(GoodSDK.PLATFORM_RENNONIX);
            appInfo.setGameId(1001);
            appInfo.setPublicKey("goodsdk-demo-public-key");
            GoodSDK.init(this, appInfo, new CallbackHandler.OnInitCallback() {
                @Override
                public void onSuccess() {
                    print("init: success, status " + GoodSDK.getInitStatus());
                }

                @Override
                public void onFailure(int errorCode, String description) {
                    print("init: failure " + errorCode + " " + description);
                }
            });
            GoodSDK.onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            GoodSDK.onResume();
        }

        @Override
        protected void onPause() {
            GoodSDK.onPause();
            super.onPause();
        }

        @Override
        protected void onStop() {
            GoodSDK.onStop();
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            GoodSDK.onDestroy();
            super.onDestroy();
        }
    }

    @Test
    public void play() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granted before the Activity is built, so that CommonUtil.getIMEI returns the device id
        // set next instead of catching a SecurityException and returning an empty string.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");

        // setup() runs onCreate through onResume, so GoodSDK.init and GoodSDK.onCreate are called
        // here on the main thread.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // If init already answered during setup, the flag is set and this returns at once.
        // Otherwise it idles the looper for up to about 10 seconds (1000 rounds of 10 ms).
        waitForAnswer();
        // Registered ahead of the logout call below.
        GoodSDK.setLogoutListener(new CallbackHandler.OnLogoutListener() {
            @Override
            public void onSuccess() {
                print("logout: success");
            }

            @Override
            public void onFailure(int errorCode, String description) {
                print("logout: failure " + errorCode + " " + description);
            }
        });

        GoodOpenApi.doLogin(activity, new CallbackHandler.OnLoginListener() {
            @Override
            public void onSuccess(String memberId, String loginAccount, String token) {
                print("login: user id " + memberId + ", account " + loginAccount + ", token " + token);
            }

            @Override
            public void onFailure(int errorCode, String description) {
                print("login: failure " + errorCode + " " + description);
            }
        }, false);
        waitForAnswer();

        // The listener prints the money of the ChargeChannel it receives.
        GoodOpenApi.doPay(activity, "player", "Gold", 6.0, "server-1", "600 gold", 1, new CallbackHandler.OnChargeListener() {
            @Override
            public void onSuccess(ChargeChannel chargeChannel) {
                print("pay: success " + chargeChannel.getMoney());
            }

            @Override
            public void onFailure(int errorCode, String description) {
                print("pay: failure " + errorCode + " " + description);
            }
        });
        waitForAnswer();

        GoodSDK.setScreenOrientation(GoodSDK.SCREEN_ORIENTATION_LANDSCAPE);
        GoodOpenApi.sendGameData("{\"level\":3}");
        print("platform params " + GoodSDK.getAppInfo().getExtraParamMap() + ", bound " + GoodOpenApi.isBind());
        // No waitForAnswer follows the tag and alias calls, so their callbacks may print later or
        // not at all before the test ends.
        GoodOpenApi.setTagSet(activity, Collections.singleton("vip"), new CallbackHandler.OnSetTagCallback() {
            @Override
            public void onSuccess() {
                print("push tags: success");
            }

            @Override
            public void onFailure(int errorCode, String description) {
                print("push tags: failure " + errorCode + " " + description);
            }
        });
        GoodOpenApi.setAlias(activity, "player-7", new CallbackHandler.OnSetAliasCallback() {
            @Override
            public void onSuccess() {
                print("push alias: success");
            }

            @Override
            public void onFailure(int errorCode, String description) {
                print("push alias: failure " + errorCode + " " + description);
            }
        });
        print("push registration id: " + GoodOpenApi.getPushSerRegistrationId(activity)
                + ", default alias: " + GoodOpenApi.getPushSerDefaultAlias(activity));

        GoodOpenApi.uploadErrorLog(activity, "texture missing in level 3");
        print("error log: uploading");
        GoodOpenApi.logout(activity);
        // isLogined is read right after logout with no wait, so it shows the state that logout
        // leaves behind synchronously.
        print("logged in after logout: " + GoodOpenApi.isLogined());

        GameParamInfo gameParam = new GameParamInfo();
        gameParam.setGameId(1001);
        PreLoader loader = PreLoader.getInstance();
        // isTest is false, so, as PreLoaderTest checks, pre.apk goes straight under the ttsdk
        // folder rather than its test subfolder. The Activity is passed both as the context and as
        // the last argument.
        loader.loadPre(activity, false, gameParam, 1, (code, result) -> print("loader init: " + code + " " + result), activity);
        loader.setOrientation(2);
        TTSDKSpace space = TTSDKSpace.getInstance(activity);
        print("loader: game id " + loader.getGameId() + ", uid " + loader.getUid() + ", session " + loader.getSession()
                + ", config " + space.parseConfig() + ", skin " + space.parseSkin4config());
        loader.uninit2();
        // After uninit2 the uid is expected to be 0 and the session empty, as PreLoaderTest
        // asserts. The quotes make an empty session visible in the output.
        print("loader after uninit2: uid " + loader.getUid() + ", session '" + loader.getSession() + "'");

        GoodOpenApi.exit(activity);
        print("exit: activity finishing " + activity.isFinishing());
        // Runs onPause, onStop and onDestroy, and each of them forwards to GoodSDK.
        controller.pause().stop().destroy();
        // Gives any work still running off the main thread half a second to finish and print
        // before the test returns.
        Thread.sleep(500);
    }

    /**
     * Tags each line for the test output and marks that an answer arrived.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
        answered.set(true);
    }

    /**
     * Idling the main looper runs the messages posted to it, such as callbacks. The flag is
     * cleared at the end whether or not an answer came, so the next wait needs a fresh print. A
     * timeout is not reported.
     */
    private static void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 1000 && !answered.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        answered.set(false);
    }
}
