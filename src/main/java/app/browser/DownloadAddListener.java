/*
 * Click handler that queues its URL with DownloadManager and saves the returned id on the
 * activity, where the pause and cancel handlers read it.
 */
package app.browser;

import android.view.View;

import com.qw.download.manager.DownloadManager;

class DownloadAddListener implements View.OnClickListener {
    final BrowserActivity activity;
    final String url;

    DownloadAddListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        this.activity.id = DownloadManager.add(this.url);
    }
}
