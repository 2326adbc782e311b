/*
 * Contract for a core manager: init with context, test flag, game parameters, orientation,
 * callback and activity, uninit with a callback, and session, uid and game id getters.
 */
package com.rennonix.gamesdk.outer;

import android.app.Activity;
import android.content.Context;

import com.rennonix.gamesdk.outer.model.GameParamInfo;

public interface ICoreManager {

    void init(Context context,
              boolean isTest,
              GameParamInfo gameParam,
              int orientation,
              IOperateCallback<String> cb,
              Activity activity);

    void uninit(final IOperateCallback cb);

    String getSession();

    long getUid();

    int getGameId();

}
