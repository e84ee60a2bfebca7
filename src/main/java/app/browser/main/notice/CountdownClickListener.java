/*
 * Dialog button handler that closes a progress dialog and starts a countdown whose length comes
 * from the confirming task's minute count.
 */
package app.browser.main.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CountdownClickListener implements DialogInterface.OnClickListener { //倒计时类
    final ConfirmListener listener;
    final AlertDialog progress;

    CountdownClickListener(ConfirmListener listener, AlertDialog progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        progress.dismiss();

        // Minutes to milliseconds: 5 vipMinutes gives 5*60*1000 = 300000 ms.
        long millisInFuture = listener.task.vipMinutes * 60 * 1000;
        // Ticks every 20 seconds, so a 5-minute countdown ticks about 15 times.
        long countDownInterval = 20*1000;

        CountdownTimer timer = new CountdownTimer(this, millisInFuture, countDownInterval);
        timer.start();
    }
}
