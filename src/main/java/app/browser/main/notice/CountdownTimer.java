package app.browser.main.notice;

import android.os.CountDownTimer;

/**
 * Runs the VIP minutes; when they are over the offer shows again.
 */
class CountdownTimer extends CountDownTimer {
    final CountdownClickListener listener;

    CountdownTimer(CountdownClickListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        listener.listener.task.run();
    }
}
