/*
 * Stand-in for the core that the channel's pre.apk carries (no registry serves it). PreLoader loads
 * it by name; under Robolectric the DexClassLoader finds it through its parent, the app's class
 * loader. It signs in no one for real: init gives a fresh uid and session.
 */
package com.rennonix.gamesdk.container;

import android.app.Activity;
import android.content.Context;

import com.rennonix.gamesdk.outer.ICoreManagerVersionWapper;
import com.rennonix.gamesdk.outer.IOperateCallback;
import com.rennonix.gamesdk.outer.TTSDKSpace;
import com.rennonix.gamesdk.outer.model.GameParamInfo;
import com.rennonix.gamesdk.outer.model.VersionDir;

import java.util.Random;
import java.util.UUID;

public class PreCoreManager implements ICoreManagerVersionWapper {
    private VersionDir versionDir;
    private int orientation;
    private int gameId;
    private long uid;
    private String session = "";

    @Override
    public void attach(VersionDir versionDir) {
        this.versionDir = versionDir;
    }

    @Override
    public void updateOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void init(Context context, boolean isTest, GameParamInfo gameParam, int orientation,
                     IOperateCallback<String> cb, Activity activity) {
        this.orientation = orientation;
        gameId = TTSDKSpace.parseGameid4Config(context);
        if (gameId == 0 && gameParam != null) {
            gameId = gameParam.getGameId();
        }
        uid = 1 + new Random().nextInt(Integer.MAX_VALUE);
        session = UUID.randomUUID().toString();
        if (cb != null) {
            cb.onResult(0, "core " + versionDir + " ready, game " + gameId);
        }
    }

    @Override
    public void uninit(IOperateCallback cb) {
        uid = 0;
        session = "";
        if (cb != null) {
            cb.onResult(0, "uninit");
        }
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public int getGameId() {
        return gameId;
    }
}
