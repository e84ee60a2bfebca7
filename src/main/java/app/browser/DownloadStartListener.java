/*
 * Web view download callback that checks each requested URL through DownloadUrlCheckTask on a new
 * thread, so network work stays off the caller; only the URL is passed on.
 */
package app.browser;

import com.tencent.smtt.sdk.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final BrowserActivity browserActivity;

    DownloadStartListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        new Thread(new DownloadUrlCheckTask(this, url)).start();
    }
}
