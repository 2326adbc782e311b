/*
 * Loads a core implementation class from a pre.apk file through a DexClassLoader and forwards
 * calls to it. loadPre must run first: it keeps the application context, builds a VersionDir,
 * creates the loader, instantiates the class, then calls attach before init. setOrientation and
 * uninit2 use core directly, while the getters fall back to empty or zero values.
 */
package com.rennonix.gamesdk.internal;

import android.app.Activity;
import android.content.Context;

import com.rennonix.gamesdk.outer.ICoreManagerVersionWapper;
import com.rennonix.gamesdk.outer.IOperateCallback;
import com.rennonix.gamesdk.outer.TTSDKSpace;
import com.rennonix.gamesdk.outer.model.GameParamInfo;
import com.rennonix.gamesdk.outer.model.RootDir;
import com.rennonix.gamesdk.outer.model.VersionDir;
import com.rennonix.gamesdk.outer.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;

public class PreLoader {
    /**
     * Reset to null by uninit2, so the next getInstance call creates a new object.
     */
    private static PreLoader instance;
    private Context context;
    private ICoreManagerVersionWapper core;

    private PreLoader() {

    }

    public static PreLoader getInstance() {
        if (instance == null) {
            instance = new PreLoader();
        }
        return instance;
    }

    /**
     * The application class loader is the parent, so parent-first delegation resolves shared types
     * from the host and the cast in loadPre can succeed; optimized dex output goes to
     * getPreApkDir.
     */
    private ClassLoader createClassLoader(VersionDir versionDir) {
        File optDir = versionDir.getPreApkDir();
        File apk = versionDir.getPreApk();

        if (!apk.exists()) throw new RuntimeException("pre.apk no exists");

        /* 参数1：包含dex包的apk文件或jar文件的路径
         * 参数2：apk、jar解压缩生成dex存储的目录
         * 参数3：本地库路径，需要加载的so库位置
         * 参数4：父加载器*/
        return new DexClassLoader(apk.getAbsolutePath(), optDir.getAbsolutePath(), null, context.getClassLoader());/*这个类加载器可以加载含有dex代码的dex文件或jar或apk文件。*/
    }

    public void setOrientation(int orientation) {
        this.core.updateOrientation(orientation);
    }

    public void loadPre
            (Context context, boolean isTest, GameParamInfo gameParam,
             int orientation, IOperateCallback cb, Activity activity
            ) {
        // Must be set before createClassLoader, which reads it.
        this.context = context.getApplicationContext();
        try {
            Log.d("TTSDK: LoadPre", "pre load ");
            Log.d("TTSDK: LoadPre", "game package name " + context.getPackageName());

            VersionDirBuilder builder = new VersionDirBuilder(context, isTest, RootDir.getInstance(context));
            VersionDir versionDir = builder.build();
            Log.d("TTSDK: LoadPre", "versionDir" + versionDir);

            ClassLoader classLoader = createClassLoader(versionDir);
            Class<?> coreClass = classLoader.loadClass("com.rennonix.gamesdk.container.PreCoreManager");
            // newInstance needs a public no-argument constructor on the loaded class.
            core = (ICoreManagerVersionWapper) coreClass.newInstance();
            core.attach(versionDir);
            core.init(context, isTest, gameParam, orientation, cb, activity);
            Log.d("TTSDK: LoadPre", "load pre end");
        } catch (Exception e) {
            // Any failure, such as a missing apk or class, surfaces as an unchecked exception
            // carrying only the original message.
            throw new RuntimeException(
                    "cannot load pre "
                            + e.getMessage()
            );
        }
    }

    /**
     * Shuts down TTSDKSpace, then the core with a null callback, then clears both singletons.
     */
    public void uninit2() {
        TTSDKSpace.getInstance(context).uninit();
        core.uninit(null);
        context = null;
        core = null;
        instance = null;
    }

    /**
     * Before loadPre or after uninit2 core is null, so these return "" or 0.
     */
    public String getSession() {
        return core != null ? core.getSession() : "";
    }

    public long getUid() {
        return core != null ? core.getUid() : 0;
    }

    public int getGameId() {
        return core != null ? core.getGameId() : 0;
    }


}
