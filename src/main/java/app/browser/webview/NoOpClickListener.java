/*
 * Dialog button handler whose click does nothing beyond the dialog's own default handling.
 */
package app.browser.webview;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final WebViewChromeClient chromeClient;

    NoOpClickListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
