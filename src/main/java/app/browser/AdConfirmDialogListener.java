package app.browser;

import android.content.DialogInterface;

import app.browser.util.AdHelper;

class AdConfirmDialogListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    AdConfirmDialogListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AdHelper.addRandomAd(true, this.activity.currentActivity);
    }
}
