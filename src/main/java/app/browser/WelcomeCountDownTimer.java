/*
 * Welcome-screen countdown that shows the whole seconds left on the activity's text and hides the
 * welcome view when time runs out.
 */
package app.browser;

import android.os.CountDownTimer;

class WelcomeCountDownTimer extends CountDownTimer {
    final BrowserActivity activity;

    WelcomeCountDownTimer(BrowserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 1500 ms left shows 2, and 1 ms left shows 1.
        this.activity.countDownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        this.activity.hideWelcome();
    }
}
