/*
 * Click handler that makes the website frame visible and loads a fixed decoded address into the
 * activity's agreement WebView.
 */
package app.browser;

import android.view.View;

import decoder.StringDecoder;

class HomeClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    HomeClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.websiteFrame.setVisibility(View.VISIBLE);
        this.activity.agreementWebView.loadUrl(StringDecoder.decodeBase64(""));
    }
}
