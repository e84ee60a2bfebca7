package app.browser.main.notice;

import android.app.Activity;

import app.browser.http.AppUtils;
import app.browser.http.HttpUtil;
import strings.StringDecoder;

/**
 * The web notice: asks the channel's server and shows the page it names ({@link NoticeResponseHandler}).
 */
public class NoticeChecker {
    public static void show(Activity activity, String channel) {
        String url = StringDecoder.decodeBase64("") + channel + AppUtils.getParas(activity, channel);
        HttpUtil.get(url, new NoticeResponseHandler(activity));
    }
}
