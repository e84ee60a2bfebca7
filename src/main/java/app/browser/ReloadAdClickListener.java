/*
 * Click handler that reloads the activity's web view when one exists, then asks AdManager to add a
 * random ad on the current activity.
 */
package app.browser;

import android.view.View;

import app.browser.util.AdManager;

class ReloadAdClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ReloadAdClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.webView != null) {
            this.activity.webView.reload();
        }
        AdManager.addRandomAd(this.activity.currentActivity);
    }
}
