/*
 * Countdown timer tied to a BrowserActivity that may show the remaining time in the ad info label
 * on each tick, and shows a full-screen ad when it ends.
 */
package app.browser;

import android.os.CountDownTimer;

import app.browser.util.AdManager;

import decoder.StringDecoder;

class AdCountdownTimer extends CountDownTimer {
    final BrowserActivity activity;

    AdCountdownTimer(BrowserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (AppConfig.showAdCountdown) {
            // Integer division drops the milliseconds, so 2999 ms remaining is formatted as 2
            // seconds.
            this.activity.adInfoText.setText(this.activity.formatLongToTimeStr(millisUntilFinished / 1000) + StringDecoder.decodeBase64(""));
        }
    }

    @Override
    public void onFinish() {
        AdManager.showFullAd(this.activity);
    }
}
