package app.browser.util;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.browser.http.BaseHttpCallback;

/**
 * The XML update check: {@link UpdateChecker} runs on its own thread against the given address.
 */
public class AppUtils2 {

    public static void show(Activity activity, String url, boolean silent) {
        new Thread(new UpdateChecker(silent, activity, url)).start();
    }

    public static String getStringContent(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BaseHttpCallback.getRetString(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
