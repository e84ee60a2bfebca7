/*
 * Click handler that shows the activity's websiteFrame and loads into its agreement web view the
 * address that StringDecoder decodes.
 */
package app.browser;

import android.view.View;

import decoder.StringDecoder;

class PrivateLinkListener implements View.OnClickListener {
    final BrowserActivity activity;

    PrivateLinkListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.websiteFrame.setVisibility(View.VISIBLE);
        this.activity.agreementWebView.loadUrl(StringDecoder.decodeBase64(""));
    }
}
