/*
 * Handles the offer's positive button by opening a second non-cancelable dialog with the same
 * title and message; its positive button goes to CountdownClickListener and its negative button to
 * ExitClickListener.
 */
package app.browser.main.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.browser.R;

class ConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmDialogTask task;

    ConfirmListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog progress = new AlertDialog.Builder(task.outer.activity).setTitle(task.title)
                .setMessage(task.message).setCancelable(false).create();
        // The buttons are set after create() because CountdownClickListener needs the dialog
        // object, which exists only from that point.
        progress.setButton(DialogInterface.BUTTON_POSITIVE, task.outer.activity.getString(R.string.hfbcdbfgedd), new CountdownClickListener(this, progress));
        progress.setButton(DialogInterface.BUTTON_NEGATIVE, task.outer.activity.getString(R.string.bffehdcaefb), new ExitClickListener(this));
        progress.show();
    }
}
