/*
 * Resolves the folder for the SDK version named in the asset config, under the root folder or
 * inside its test folder in test mode. On first use it copies pre.apk from the assets into that
 * folder. build() is the only step, and it returns the VersionDir whether or not a copy was made.
 */
package com.rennonix.gamesdk.internal;

import android.content.Context;

import com.rennonix.gamesdk.outer.TTSDKSpace;
import com.rennonix.gamesdk.outer.model.RootDir;
import com.rennonix.gamesdk.outer.model.VersionDir;
import com.rennonix.gamesdk.outer.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds the folder of the SDK version that the assets name (a test folder apart) and puts pre.apk
 * there from the assets when it is not there yet.
 */
public class VersionDirBuilder {
    private static final String TEST_DIR = "test";
    private final Context context;
    private final boolean isTest;
    private final RootDir rootDir;

    public VersionDirBuilder(Context context, boolean isTest, RootDir rootDir) {
        this.context = context;
        this.isTest = isTest;
        this.rootDir = rootDir;
    }

    public VersionDir build() throws IOException {
        // The version becomes the folder name: config sdk_version=1.0.0 gives root/1.0.0, or
        // root/test/1.0.0 in test mode.
        String version = TTSDKSpace.getInstance(context).parseConfig().get(TTSDKSpace.KEY_SDK_VERSION);
        File parent = isTest ? new File(rootDir.getDir(), TEST_DIR) : rootDir.getDir();
        VersionDir versionDir = new VersionDir(version, new File(parent, version));
        File apk = versionDir.getPreApk();
        // An existing pre.apk is kept as it is, so a changed asset only reaches a version folder
        // that has no pre.apk yet.
        if (!apk.exists()) {
            Log.d("TTSDK: VersionDirBuilder", "copy pre.apk to " + apk);
            // mkdirs creates the test and version folders as needed before the file is opened for
            // writing.
            versionDir.getPreApkDir().mkdirs();
            InputStream in = context.getAssets().open(TTSDKSpace.ASSETS_APK_DIR + VersionDir.PRE_APK);
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        return versionDir;
    }
}
