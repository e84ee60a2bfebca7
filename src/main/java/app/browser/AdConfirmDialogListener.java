/*
 * Dialog button handler that, on any button, asks AdManager to add a random ad for the activity's
 * current foreground activity, passing true.
 */
package app.browser;

import android.content.DialogInterface;

import app.browser.util.AdManager;

class AdConfirmDialogListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    AdConfirmDialogListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdManager.addRandomAd(true, this.activity.currentActivity);
    }
}
