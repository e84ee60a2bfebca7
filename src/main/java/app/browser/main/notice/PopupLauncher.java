package app.browser.main.notice;

import android.app.Activity;

import app.browser.http.AppUtils;
import app.browser.http.HttpUtil;

/**
 * The password popup: asks the channel's server and shows its page with a password field ({@link WebDialogHost}).
 */
public class PopupLauncher {
    public static void show(Activity activity, String channel) {
        HttpUtil.get(channel + AppUtils.getParas(activity, channel), new WebDialogHost(activity, channel));
    }
}
