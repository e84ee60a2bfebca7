/*
 * Download listener that reacts only to changes for the download whose id equals the activity's
 * id. It writes the id, sizes, percentage and speed into a label; once the file is done it hides
 * the download panel on the UI thread, starts APK installation and shows a toast with the path.
 */
package app.browser;

import android.text.TextUtils;

import com.qw.download.entities.DownloadFile;
import com.qw.download.manager.DownloadWatcher;

import app.browser.util.AppUtils;
import app.browser.util.FileUtils;
import app.browser.util.ToastUtils;

import java.text.DecimalFormat;

import decoder.StringDecoder;

class DownloadProgressWatcher extends DownloadWatcher {
    final BrowserActivity activity;

    DownloadProgressWatcher(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onChanged(DownloadFile downloadFile) {
        if (TextUtils.equals(this.activity.id, downloadFile.getId())) {
            String sizeText = FileUtils.formatFileSize(downloadFile.getCurrentLength()) + "/" + FileUtils.formatFileSize(downloadFile.getContentLength());
            String percentText = StringDecoder.decodeBase64("");
            // Skipped when the total length is zero or unknown, which avoids dividing by zero;
            // long division truncates, so 1000 of 3000 bytes gives 33.
            if (downloadFile.getContentLength() > 0) {
                percentText = new DecimalFormat(StringDecoder.decodeBase64("")).format((downloadFile.getCurrentLength() * 100) / downloadFile.getContentLength()) + "%";
            }
            this.activity.downloadInfoLabel.setText(downloadFile.getId() + "\n" + String.format(this.activity.getString(R.string.fghhedeieca), sizeText, percentText, FileUtils.formatFileSize(downloadFile.getSpeed())));
            if (downloadFile.isDone()) {
                // Hiding is posted through runOnUiThread so the view is changed only on the UI
                // thread.
                this.activity.runOnUiThread(new HideViewRunnable(this));
                AppUtils.installApk(this.activity.currentActivity, downloadFile.getPath());
                ToastUtils.showLongToast(this.activity, String.format(this.activity.getString(R.string.jjgfeaiiegj), downloadFile.getPath()));
            }
        }
    }
}
