/*
 * Runnable that shows the update alert with the server's title and description; its positive
 * button starts downloading the update URL, and the shown-today flag is saved after the alert
 * appears.
 */
package app.browser.main.notice;

import android.app.AlertDialog;

import app.browser.R;
import app.browser.http.AppUtils;

class UpdateDialogRunnable implements Runnable {
    final UpdateResponseHandler handler;
    final String url;
    final String title;
    final String newVersionCode;
    final String description;
    final boolean needUpdate;
    final String todayOncePerDayCode;

    UpdateDialogRunnable(UpdateResponseHandler handler, String url, String title, String newVersionCode,
                         String description, boolean needUpdate, String todayOncePerDayCode) {
        this.handler = handler;
        this.url = url;
        this.title = title;
        this.newVersionCode = newVersionCode;
        this.description = description;
        this.needUpdate = needUpdate;
        this.todayOncePerDayCode = todayOncePerDayCode;
    }

    @Override
    public void run() {
        // needUpdate makes the alert non-cancelable, and the positive button calls
        // app.browser.util.AppUtils.startDownload with the handler's activity as context.
        AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity).setTitle(title).setMessage(description)
                .setCancelable(!needUpdate)
                .setPositiveButton(handler.activity.getString(R.string.hfbcdbfgedd), (dialog, which) -> app.browser.util.AppUtils.startDownload(url, handler.activity));
        // Only an optional update gets a negative button, which just closes the alert; a required
        // update has only the download button.
        if (!needUpdate) {
            builder.setNegativeButton(handler.activity.getString(R.string.bffehdcaefb), null);
        }
        builder.show();
        // The flag is saved as "true" under the caller's key as soon as the alert is shown,
        // whichever button is pressed later.
        AppUtils.setConfig(handler.activity, todayOncePerDayCode, "true");
    }
}
