/*
 * Handles the notice reply: when its JSON says Enabled, it builds a web view of the given URL on
 * the UI thread, adds it over the activity's content through the window's decor view, and starts
 * BringToFrontTimer for the given number of seconds.
 */
package app.browser.main.notice;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import app.browser.http.AppUtils;
import app.browser.http.BaseHttpCallback;
import app.browser.http.HttpResponse;

/**
 * Answer of NoticeLauncher: lays the notice page over the screen and keeps it in front for its seconds.
 */
public class BringToFrontHolder extends BaseHttpCallback<Object> {
    final Activity activity;

    public BringToFrontHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onParseResponse(HttpResponse response) {
        try {
            JSONObject jo = new JSONObject(getRetString(response.data));
            if (jo.optBoolean("Enabled")) {
                // The view work is posted to the UI thread because onParseResponse runs on the
                // request thread.
                activity.runOnUiThread(() -> show(jo.optString("Url"), jo.optLong("Seconds")));
            }
        } catch (Exception e) {
        }
        return null;
    }

    final void show(String url, long seconds) {
        FrameLayout notice = new FrameLayout(activity);
        AppUtils web = new AppUtils(activity, true);
        web.loadUrl(url);
        // The page fills the full width and is 120 dp tall, which is 360 px at density 3.
        notice.addView(web, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(activity, 120)));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(notice);
        // Seconds become milliseconds with 1 s ticks, so Seconds 5 gives 5000 ms.
        new BringToFrontTimer(this, seconds * 1000, 1000, new ViewGroup[]{notice}).start();
    }
}
