/*
 * Static helpers that reach the app's handler and context through BrowserApp, run a Runnable on
 * the main thread and colour the status bar. They also hold the shared text zoom, which starts at
 * its default of 100.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import app.browser.BrowserApp;

public class ThreadHelper {
    public static final int defaultTextZoom = 100;
    public static int textZoom = defaultTextZoom;

    public static Handler getHandler() {
        return BrowserApp.getHandler();
    }

    public static Context getContext() {
        return BrowserApp.getContext();
    }

    public static void runInMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; from any other thread
        // it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window colours the status bar only when translucency is cleared and it draws system
        // bar backgrounds itself, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
