/*
 * Countdown timer that, on every tick, re-applies portrait or landscape orientation from
 * BrowserApp.portraitOrientation, so a change to that flag takes effect within one interval;
 * finishing does nothing.
 */
package app.browser;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

class OrientationTimer extends CountDownTimer {
    final BrowserActivity activity;

    OrientationTimer(BrowserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.setRequestedOrientation(BrowserApp.portraitOrientation ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onFinish() {
    }
}
