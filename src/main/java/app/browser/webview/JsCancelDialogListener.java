/*
 * Dialog button handler that cancels the stored JavaScript dialog result, so the waiting page
 * script resumes with a cancelled answer.
 */
package app.browser.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelDialogListener implements DialogInterface.OnClickListener {

    final WebViewChromeClient chromeClient;

    final JsResult result;

    JsCancelDialogListener(WebViewChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets a listener built without a result be clicked without failing.
        if (this.result != null) {
            this.result.cancel();
        }

    }
}
