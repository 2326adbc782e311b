package com.rennonix.gamesdk.outer.model;

import android.content.Context;

import java.io.File;

/**
 * The SDK's folder in the app's private storage; the version folders lie in it.
 */
public class RootDir {
    private static final String ROOT_NAME = "ttsdk";
    private final File dir;

    private RootDir(File dir) {
        this.dir = dir;
    }

    public static RootDir getInstance(Context context) {
        return new RootDir(context.getDir(ROOT_NAME, Context.MODE_PRIVATE));
    }

    public File getDir() {
        return dir;
    }
}
