/*
 * Click handler that pauses, through DownloadManager, the download whose id DownloadAddListener
 * last stored on the activity.
 */
package app.browser;

import android.view.View;

import com.qw.download.manager.DownloadManager;

class DownloadPauseListener implements View.OnClickListener {
    final BrowserActivity activity;

    DownloadPauseListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadManager.pause(this.activity.id);
    }
}
