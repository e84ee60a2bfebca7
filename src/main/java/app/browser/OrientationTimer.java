package app.browser;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

class OrientationTimer extends CountDownTimer {
    final BrowserActivity activity;

    OrientationTimer(BrowserActivity activity, long i, long j) {
        super(i, j);
        this.activity = activity;
    }

    @Override
    public void onTick(long j) {
        this.activity.setRequestedOrientation(BrowserApp.portraitOrientation ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onFinish() {
    }
}
