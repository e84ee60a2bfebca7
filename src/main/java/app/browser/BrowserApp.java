/*
 * Application subclass that keeps process-wide state in statics: the instance, a Handler, the main
 * thread id, screen density, and flags and message codes read by other classes. onCreate fills
 * these in, so the getters give useful values only after it runs, and getInstance throws before
 * then.
 */
package app.browser;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.umeng.commonsdk.UMConfigure;

import app.browser.util.AppUtils;

public class BrowserApp extends Application {
    private static Handler handler;
    private static BrowserApp instance;
    public static float density;
    public static boolean isVideoFullScreen;
    public static int fullAdCode = 33231;
    public static int videoFullScreenCode = 332341;
    public static int loadUrlCode = 33221;
    public static boolean portraitOrientation = true;
    private static int mainThreadId;

    public static Handler getHandler() {
        return handler;
    }

    public static Context getContext() {
        return getInstance();
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static BrowserApp getInstance() {
        // Thrown while onCreate has not yet stored the instance.
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before classes from secondary dex files
        // are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig is initialized first, before its umengAppKey is read below for Umeng
        // pre-initialization.
        AppConfig.init();
        instance = this;
        mainThreadId = android.os.Process.myTid();
        // Created on the main thread inside onCreate, so this no-argument Handler posts to the
        // main looper.
        handler = new Handler();
        density = getResources().getDisplayMetrics().density;
        UMConfigure.preInit(this, AppConfig.umengAppKey, this.getResources().getString(R.string.bacdefhbedk));
        AppUtils.initApp(this);
    }
}
