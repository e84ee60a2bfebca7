/*
 * Runnable that passes its string to the loadUrl method of the activity's web view, so the call
 * can be posted to the view's thread.
 */
package app.browser;

class DownloadStartRunnable implements Runnable {
    final BrowserActivity activity;
    final String javascript;

    DownloadStartRunnable(BrowserActivity activity, String javascript) {
        this.activity = activity;
        this.javascript = javascript;
    }

    @Override
    public void run() {
        this.activity.webView.loadUrl(this.javascript);
    }
}
