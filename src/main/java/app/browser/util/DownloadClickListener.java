/*
 * Dialog button handler that passes the checker's activity and the stored url to
 * BrowserActivity.isDownloadUrl; the cast throws ClassCastException if that activity is not a
 * BrowserActivity.
 */
package app.browser.util;

import android.content.DialogInterface;

import app.browser.BrowserActivity;

/**
 * 下载按钮点击事件
 **/
class DownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String url;

    DownloadClickListener(UpdateChecker updateChecker, String url) {
        this.updateChecker = updateChecker;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((BrowserActivity) updateChecker.activity).isDownloadUrl(updateChecker.activity, url);
    }
}
