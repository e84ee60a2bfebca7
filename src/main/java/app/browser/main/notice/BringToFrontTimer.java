/*
 * Keeps raising one view to the top of its parent's child order for a set time, once on every tick
 * and once more when the countdown ends.
 */
package app.browser.main.notice;

import android.os.CountDownTimer;
import android.view.ViewGroup;

class BringToFrontTimer extends CountDownTimer { //定时将视图置于最前
    final BringToFrontHolder outer;
    /**
     * Only element 0 is read, and it is read again on each call rather than captured once.
     */
    final ViewGroup[] frontViews;

    BringToFrontTimer(BringToFrontHolder outer, long millisInFuture, long countDownInterval,
                      ViewGroup[] frontViews) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
        this.frontViews = frontViews;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing is done while element 0 is null.
        if (frontViews[0] != null) {
            frontViews[0].bringToFront();
        }
    }

    @Override
    public void onFinish() {
        if (frontViews[0] != null) {
            frontViews[0].bringToFront();
        }
    }
}
