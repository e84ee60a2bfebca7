package app.browser.popup;

import android.app.Activity;

import app.browser.http.AppUtils;
import app.browser.http.HttpUtil;
import app.browser.main.notice.BringToFrontHolder;

/**
 * The overlay notice: asks the channel's server and keeps its page in front ({@link BringToFrontHolder}).
 */
public class NoticeLauncher {
    public static void show(Activity activity, String channel) {
        HttpUtil.get(channel + AppUtils.getParas(activity, channel), new BringToFrontHolder(activity));
    }
}
