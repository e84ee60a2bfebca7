/*
 * Runnable that hands its URL and context to AppUtils.startDownload, so a download can be started
 * from whatever thread or handler runs it.
 */
package app.browser;

import android.content.Context;

import app.browser.util.AppUtils;

class DownloadCheckRunnable implements Runnable {
    final BrowserActivity activity;
    final Context context;
    final String url;

    DownloadCheckRunnable(BrowserActivity activity, Context context, String url) {
        this.activity = activity;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        AppUtils.startDownload(this.url, this.context);
    }
}
