/*
 * Dialog button handler that shows a decoded tips message on the task's activity and then
 * dismisses the dialog.
 */
package app.browser.main.notice;

import android.content.DialogInterface;

import app.browser.http.AppUtils;

import strings.StringDecoder;

class TipsClickListener implements DialogInterface.OnClickListener { //显示提示并关闭对话框
    final ConfirmDialogTask task;

    TipsClickListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String tips = StringDecoder.decodeBase64("");
        AppUtils.showTips(task.outer.activity, tips, true);
        // Dismissed after the tip is shown, so the message appears on the activity rather than the
        // closing dialog.
        dialog.dismiss();
    }
}
