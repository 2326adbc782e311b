/*
 * Process-wide singleton that reads SDK settings from bundled assets and opens a private
 * SharedPreferences file. parseGameid4Config is static and reads a properties file, while
 * parseConfig and parseSkin4config use the stored application context. uninit clears that context
 * and the singleton, so the old object's context-based methods can no longer work and getInstance
 * builds a new one.
 */
package com.rennonix.gamesdk.outer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rennonix.gamesdk.outer.util.Log;
import com.rennonix.gamesdk.outer.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TTSDKSpace {

    public static final String  KEY_SDK_VERSION            = "sdk_version";
    public static final String  TT_GAME_SDK_OPT_PROPERTIES = "tt_game_sdk_opt.properties";
    private static      TTSDKSpace instance;
    public static final String ASSETS_APK              = "apk";
    /**
     * "apk" plus the platform separator, for example "apk/" on Android.
     */
    public static final String ASSETS_APK_DIR          = ASSETS_APK + File.separator;
    public static final String SHAREP_NAME             = "sdk_update_config";
    public static final String KEY_OLD_VERSION         = "key_old_version";
    public static final String KEY_CUR_VERSION         = "key_cur_version";
    /**
     * Caches the skin read by parseSkin4config; null or "" counts as not yet read.
     */
    private             String skin;

    private Context context;

    private TTSDKSpace(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one object; once it exists, the context
     * argument is ignored.
     */
    public synchronized static TTSDKSpace getInstance(Context context) {
        if (instance == null) {
            instance = new TTSDKSpace(context);
        }
        return instance;
    }

    /**
     * 读取游戏私有配置 tt_game_sdk_opt.properties 属性gameId
     */
    public static int parseGameid4Config(@NonNull Context context) {
        // Returns 0 when the file is missing, the key is blank or the value is not an int:
        // "gameId=1234" gives 1234, "gameId=abc" or "gameId=99999999999" throws
        // NumberFormatException and gives 0.
        AssetManager assetManager = context.getApplicationContext().getAssets();
        InputStream is = null;
        int gameId = 0;
        try {
            is = assetManager.open(TT_GAME_SDK_OPT_PROPERTIES);
            Log.d("TTSDK: TTSDKSpace", "found opt properties. try parse game id from this config.");
            Properties properties = new Properties();
            properties.load(is);
            String gameIdProperty = properties.getProperty("gameId");
            if (!StringUtils.isBlank(gameIdProperty)) {
                gameId = Integer.valueOf(gameIdProperty);
            } else {
                Log.w("TTSDK: TTSDKSpace", "no game id in opt properties, will peek from GameParamInfo.");
            }
            properties.clear();
        } catch (IOException e) {
            Log.d("TTSDK: TTSDKSpace", "opt properties not found. will use game id from GameParamInfo.");
        } catch (NumberFormatException e) {
            Log.w("TTSDK: TTSDKSpace", "game id in opt properties not number format, will peek from GameParamInfo.");
        } finally {
            // Closes the stream on every path, including the caught exceptions.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return gameId;
    }

    public SharedPreferences getSharePreferences() {
        return context.getSharedPreferences(SHAREP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only lines with at least two parts after splitting on "=" are kept, and only the second part
     * is the value: "a=b=c" stores "b", "key=" splits to one part and is skipped. A repeated key
     * keeps its last value; on IOException the entries read so far are returned.
     */
    public Map<String, String> parseConfig() {
        Map<String, String> map = new HashMap<>();
        AssetManager asset = this.context.getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    asset.open("ttsdk_config/version.config")));
            String line;
            while ((line = bf.readLine()) != null) {
                String[] config = line.split("=");
                if (config.length > 1) {
                    String key = config[0];
                    String value = config[1];
                    Log.d("TTSDK: TTSDKSpace", "key= " + key);
                    Log.d("TTSDK: TTSDKSpace", "value= " + value);
                    map.put(key, value);
                }
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public String parseSkin4config() {
        if (!TextUtils.isEmpty(skin)) {
            return skin;
        }
        AssetManager asset = this.context.getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    asset.open("ttsdk_config/skin.config")));
            String line;
            // Each line overwrites skin, so the last line wins: "red" then "blue" gives "blue". An
            // empty or missing file leaves skin unset, so the next call reads again.
            while ((line = bf.readLine()) != null) {
                skin = line;
                Log.d("TTSDK: TTSDKSpace", "skin" + skin);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return skin;

    }

    public void uninit() {
        // "" rather than null still counts as empty in parseSkin4config, so a new read happens if
        // this object is used again.
        skin = "";
        context = null;
        instance = null;
    }

}
