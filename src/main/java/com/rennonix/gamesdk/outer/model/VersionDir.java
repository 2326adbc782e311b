package com.rennonix.gamesdk.outer.model;

import java.io.File;

/**
 * The folder of one SDK version: it holds pre.apk and the code optimized from it.
 */
public class VersionDir {
    public static final String PRE_APK = "pre.apk";
    private final String version;
    private final File dir;

    public VersionDir(String version, File dir) {
        this.version = version;
        this.dir = dir;
    }

    public File getPreApkDir() {
        return dir;
    }

    public File getPreApk() {
        return new File(dir, PRE_APK);
    }

    @Override
    public String toString() {
        return "VersionDir{version=" + version + ", dir=" + dir + "}";
    }
}
