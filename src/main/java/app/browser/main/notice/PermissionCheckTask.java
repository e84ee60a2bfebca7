package app.browser.main.notice;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Checks again after the permission request: the update check starts over, and asks again while refused.
 */
class PermissionCheckTask extends TimerTask {
    final Activity activity;
    final String channel;

    PermissionCheckTask(Activity activity, String channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() -> UpdateChecker.show(activity, channel));
        }
    }
}
