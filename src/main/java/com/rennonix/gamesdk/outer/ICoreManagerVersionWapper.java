package com.rennonix.gamesdk.outer;

import com.rennonix.gamesdk.outer.model.VersionDir;

/**
 * The core that pre.apk carries: an ICoreManager that is told its version folder and the
 * orientation.
 */
public interface ICoreManagerVersionWapper extends ICoreManager {

    void attach(VersionDir versionDir);

    void updateOrientation(int orientation);

}
