/*
 * Parses a popup reply for one channel. Unless the reply is disabled or its password equals the
 * one saved for this channel, it hands the page URL, title, password, cache and cancel flags, and
 * per-channel preference keys to a WebDialogRunnable on the activity's UI thread.
 */
package app.browser.main.notice;

import android.app.Activity;

import org.json.JSONObject;

import app.browser.http.AppUtils;
import app.browser.http.BaseHttpCallback;
import app.browser.http.HttpResponse;

/**
 * Answer of {@link PopupLauncher}: shows the page with its password field until the right password was given.
 */
class WebDialogHost extends BaseHttpCallback<Object> {
    final Activity activity;
    final String channel;

    WebDialogHost(Activity activity, String channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public Object onParseResponse(HttpResponse response) {
        try {
            JSONObject jo = new JSONObject(getRetString(response.data));
            String password = jo.optString("Password");
            // Keys carry the channel, so channel "x" reads "popup_password_x", and each channel
            // keeps its own saved state.
            String passwordKey = "popup_password_" + channel;
            if (!jo.optBoolean("Enabled") || password.equals(AppUtils.getConfig(activity, passwordKey, null))) {
                return null;
            }
            activity.runOnUiThread(new WebDialogRunnable(this, jo.optBoolean("Cache"), jo.optString("Url"),
                    jo.optString("Title"), password, "popup_cleared_" + channel, passwordKey,
                    jo.optBoolean("Cancelable"), "popup_shown_" + channel));
        } catch (Exception e) {
        }
        // The catch swallows parse failures, and every path returns null, so callers never get a
        // parsed value.
        return null;
    }
}
