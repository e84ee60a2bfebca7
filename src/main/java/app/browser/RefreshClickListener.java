/*
 * Click handler that reloads the activity's home URL when the WebView exists, then adds a random
 * ad in either case.
 */
package app.browser;

import android.view.View;

import app.browser.util.AdManager;

class RefreshClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    RefreshClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.webView != null) {
            this.activity.webView.loadUrl(this.activity.homeUrl);
        }
        AdManager.addRandomAd(this.activity.currentActivity);
    }
}
