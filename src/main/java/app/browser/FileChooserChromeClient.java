/*
 * Web chrome client that takes over the page's file pickers: it stores the callback on the
 * activity, the single-Uri one or the Uri-array one, and then starts the activity's own chooser.
 */
package app.browser;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class FileChooserChromeClient extends WebChromeClient {
    final FileChooserActivity activity;

    FileChooserChromeClient(FileChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        this.activity.filePathCallback = valueCallback;
        this.activity.openFileChooseProcess();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.activity.filePathCallbacks = filePathCallback;
        this.activity.openFileChooseProcess();
        // Returning true tells the web view that the request is taken, so the activity must later
        // answer the stored callback.
        return true;
    }
}
