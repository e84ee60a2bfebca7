/*
 * A web view with JavaScript and DOM storage on, used to show notice pages, together with static
 * helpers that the notice launchers share. getParas builds the channel, package and version query
 * that each notice request appends. The config helpers pass straight to ConfigManager, and the
 * toast and tips helpers show messages on an activity.
 */
package app.browser.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import app.browser.R;
import app.browser.util.ConfigManager;

/**
 * The web view of the start-up notices, and the static helpers that their launchers share.
 */
public class AppUtils extends WebView {

    public AppUtils(Activity activity, boolean allowCache) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With allowCache false the view uses LOAD_NO_CACHE, so the page is fetched from the
        // network every time.
        settings.setCacheMode(allowCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient makes this view load clicked links itself rather than handing them
        // to another app.
        setWebViewClient(new WebViewClient());
    }

    /**
     * Example: channel "c", package "p" and version 7 give "?channel=c&package=p&version=7", with
     * values URL-encoded.
     */
    public static String getParas(Activity activity, String channel) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("channel", channel);
        params.put("package", activity.getPackageName());
        params.put("version", String.valueOf(getAppVersionCode(activity)));
        try {
            return "?" + HttpRequestTask.encode(params);
        } catch (Exception e) {
            // An encoding failure yields an empty string, so callers still get the bare channel
            // URL.
            return "";
        }
    }

    public static int getAppVersionCode(Activity activity) {
        return app.browser.util.AppUtils.getAppVersionCode(activity);
    }

    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII whatever the device locale; the result is eight digits,
        // year then month then day.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getConfig(Context context, String key, String defaultValue) {
        return ConfigManager.GetConfig(context, key, defaultValue);
    }

    public static void setConfig(Context context, String key, String value) {
        ConfigManager.SetConfig(context, key, value);
    }

    public static void showToast(Activity activity, String message) {
        // Posting to the UI thread lets callers on a request thread show toasts.
        activity.runOnUiThread(new ToastRunnable(activity, message));
    }

    public static void showTips(Activity activity, String tips, boolean cancelable) {
        new AlertDialog.Builder(activity).setMessage(tips).setCancelable(cancelable)
                .setPositiveButton(activity.getString(R.string.hfbcdbfgedd), null).show();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
