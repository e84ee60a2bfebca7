/*
 * Runnable that shows the VIP offer as an alert; the positive button goes to ConfirmListener and
 * the negative button to TipsClickListener.
 */
package app.browser.main.notice;

import android.app.AlertDialog;

import app.browser.R;

class ConfirmDialogTask implements Runnable {
    final AppInfoFetcher outer;
    final String title;
    final String message;
    final long vipMinutes;

    ConfirmDialogTask(AppInfoFetcher outer, String title, String message, long vipMinutes) {
        this.outer = outer;
        this.title = title;
        this.message = message;
        this.vipMinutes = vipMinutes;
    }

    @Override
    public void run() {
        // With setCancelable(false), back presses and outside taps do not close the alert, so one
        // of the two buttons must be pressed.
        new AlertDialog.Builder(outer.activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(outer.activity.getString(R.string.hfbcdbfgedd), new ConfirmListener(this))
                .setNegativeButton(outer.activity.getString(R.string.bffehdcaefb), new TipsClickListener(this)).show();
    }
}
