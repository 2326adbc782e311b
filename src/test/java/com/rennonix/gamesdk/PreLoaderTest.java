/*
 * Checks PreLoader and TTSDKSpace under Robolectric, against the app's real assets and against
 * throwaway asset sets. The first test loads the core in test mode and then in normal mode,
 * checking where pre.apk lands, what the init callback and loader report, and what uninit2 resets.
 * The other two tests read the game id, config and skin from assets built by withAssets. PreLoader
 * is a singleton, so the first test ends with uninit2, clearing the uid and session it set.
 */
package com.rennonix.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.rennonix.gamesdk.internal.PreLoader;
import com.rennonix.gamesdk.outer.TTSDKSpace;
import com.rennonix.gamesdk.outer.model.GameParamInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadPreCopiesTheCoreAndForwardsToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameParamInfo gameParam = new GameParamInfo();
        gameParam.setGameId(1001);
        AtomicInteger initCode = new AtomicInteger(-1);
        PreLoader loader = PreLoader.getInstance();
        // isTest is true, so pre.apk is expected under the test folder only. The callback records
        // the init code; it starts at -1 so that a callback which never ran fails the check for 0.
        loader.loadPre(activity, true, gameParam, 1, (code, result) -> initCode.set(code), activity);
        loader.setOrientation(2);

        File sdkDir = app.getDir("ttsdk", Context.MODE_PRIVATE);
        assertTrue(new File(sdkDir, "test/1.0.0/pre.apk").exists());
        // The version folder name comes from the app's own config asset, which these paths expect
        // to be 1.0.0.
        assertFalse(new File(sdkDir, "1.0.0/pre.apk").exists());
        assertEquals(0, initCode.get());
        assertEquals(1001, loader.getGameId());
        assertTrue(loader.getUid() > 0);
        assertFalse(loader.getSession().isEmpty());

        loader.uninit2();
        assertEquals(0, loader.getUid());
        assertEquals("", loader.getSession());
        // A second load, in normal mode after uninit2 and with no callback, must also copy pre.apk
        // directly under the root folder.
        PreLoader.getInstance().loadPre(activity, false, gameParam, 1, null, activity);
        assertTrue(new File(sdkDir, "1.0.0/pre.apk").exists());
        PreLoader.getInstance().uninit2();
    }

    @Test
    public void gameIdComesFromTheOptPropertiesWhenItIsANumber() throws Exception {
        // gameId must parse as a number: a blank or non-numeric value, or an app without the
        // properties file, gives 0.
        assertEquals(77, TTSDKSpace.parseGameid4Config(withAssets("tt_game_sdk_opt.properties", "gameId=77\n")));
        assertEquals(0, TTSDKSpace.parseGameid4Config(withAssets("tt_game_sdk_opt.properties", "gameId=  \n")));
        assertEquals(0, TTSDKSpace.parseGameid4Config(withAssets("tt_game_sdk_opt.properties", "gameId=abc\n")));
        assertEquals(0, TTSDKSpace.parseGameid4Config(app));
    }

    @Test
    public void configAndSkinAreReadFromTheAssets() throws Exception {
        // Config lines are key=value. A line with no '=' is dropped, and a=b=c yields b, so any
        // text after a second '=' is lost. The skin is read from the last line, blue.
        TTSDKSpace space = TTSDKSpace.getInstance(withAssets(
                "ttsdk_config/version.config", "a=b=c\nnovalue\nsdk_version=2.0\n",
                "ttsdk_config/skin.config", "red\nblue\n"));
        try {
            Map<String, String> config = space.parseConfig();
            assertEquals("b", config.get("a"));
            assertEquals("2.0", config.get("sdk_version"));
            assertFalse(config.containsKey("novalue"));
            assertEquals("blue", space.parseSkin4config());
            space.getSharePreferences().edit().putString(TTSDKSpace.KEY_CUR_VERSION, "2.0").commit();
            assertEquals("2.0", app.getSharedPreferences(TTSDKSpace.SHAREP_NAME, 0).getString(TTSDKSpace.KEY_CUR_VERSION, null));
        } finally {
            // Placed in finally so the space is released even when an assertion fails.
            space.uninit();
        }
    }

    /** A context of this app whose assets are only the given files (name, text, name, text...). */
    private Context withAssets(String... namesAndTexts) throws Exception {
        // The temporary file becomes an asset package: each name is stored under assets/ in a zip,
        // which a fresh AssetManager then loads through addAssetPath.
        File apk = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry("assets/" + namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        assets.addAssetPath(apk.getAbsolutePath());
        // getApplicationContext returns the wrapper itself, so code that switches to the
        // application context still sees only these assets.
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
