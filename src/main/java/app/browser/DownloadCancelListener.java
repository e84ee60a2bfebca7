/*
 * Click handler that cancels, through DownloadManager, the download whose id DownloadAddListener
 * last stored on the activity.
 */
package app.browser;

import android.view.View;

import com.qw.download.manager.DownloadManager;

class DownloadCancelListener implements View.OnClickListener {
    final BrowserActivity activity;

    DownloadCancelListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadManager.cancel(this.activity.id);
    }
}
