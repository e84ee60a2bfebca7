package app.browser;

import android.os.CountDownTimer;

import app.browser.util.AdManager;

import decoder.StringDecoder;

class AdCountdownTimer extends CountDownTimer {
    final BrowserActivity activity;

    AdCountdownTimer(BrowserActivity activity, long i, long j) {
        super(i, j);
        this.activity = activity;
    }

    @Override
    public void onTick(long j) {
        if (AppConfig.showAdCountdown) {
            this.activity.adInfoText.setText(this.activity.formatLongToTimeStr(Long.valueOf(j / 1000)) + StringDecoder.decodeBase64(""));
        }
    }

    @Override
    public void onFinish() {
        AdManager.showFullAd(this.activity);
    }
}
