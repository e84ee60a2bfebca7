/*
 * Runnable that hides the download panel of the activity reached through the given watcher; it is
 * run on the UI thread.
 */
package app.browser;

import android.view.View;

class HideViewRunnable implements Runnable {
    final DownloadProgressWatcher watcher;

    HideViewRunnable(DownloadProgressWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        this.watcher.activity.downloadDivView.setVisibility(View.GONE);
    }
}
