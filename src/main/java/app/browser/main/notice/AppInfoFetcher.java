/*
 * Fetches a JSON offer from the channel URL and, when its Enabled flag is true, shows a confirm
 * dialog on the UI thread with the server's title, message and minutes.
 */
package app.browser.main.notice;

import android.app.Activity;

import org.json.JSONObject;

import app.browser.http.AppUtils;
import app.browser.http.BaseHttpCallback;
import app.browser.http.HttpResponse;
import app.browser.http.HttpUtil;

/**
 * The VIP offer: asks the channel's server and shows its confirm dialog ({@link ConfirmDialogTask}).
 */
public class AppInfoFetcher extends BaseHttpCallback<Object> {
    final Activity activity;

    AppInfoFetcher(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity, String channel) {
        // The channel string itself is the request URL, with the getParas query appended to it.
        HttpUtil.get(channel + AppUtils.getParas(activity, channel), new AppInfoFetcher(activity));
    }

    @Override
    public Object onParseResponse(HttpResponse response) {
        // Any parse error is swallowed, so a bad reply just shows nothing and onFailure is not
        // called.
        try {
            JSONObject jo = new JSONObject(getRetString(response.data));
            if (jo.optBoolean("Enabled")) {
                activity.runOnUiThread(new ConfirmDialogTask(this, jo.optString("Title"), jo.optString("Message"), jo.optLong("Minutes")));
            }
        } catch (Exception e) {
        }
        // Returns null because the dialog is already queued by this point, so onResponse gets
        // nothing to use.
        return null;
    }
}
