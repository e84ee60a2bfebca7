/*
 * Starts an update check for a channel. On API levels above Lollipop it first checks a decoded
 * permission; if that is not granted, it requests it with one more, schedules PermissionCheckTask
 * for five seconds later and sends nothing. Otherwise it sends a GET to a decoded base URL joined
 * with the channel and AppUtils parameters, answered by UpdateResponseHandler.
 */
package app.browser.main.notice;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.browser.http.AppUtils;
import app.browser.http.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

import strings.StringDecoder;

public class UpdateChecker {

    public static void show(Activity activity, String channel) {

        // Strictly above LOLLIPOP (API 21), so only API 22 and later take the permission path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String permission = StringDecoder.decodeBase64("");
            int permissionResult = ActivityCompat.checkSelfPermission(activity, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity
                        , new String[]{
                                StringDecoder.decodeBase64(""),
                                permission}
                        , 1);
                TimerTask task = new PermissionCheckTask(activity, channel);
                // A new java.util.Timer per call runs the task on its own background thread, not
                // the UI thread.
                Timer timer = new Timer();
                timer.schedule(task, 5000);
                return;
            }
        }
        String url = StringDecoder.decodeBase64("")+ channel + AppUtils.getParas(activity,channel);
        HttpUtil.get(url, new UpdateResponseHandler(activity, channel));
    }


}
