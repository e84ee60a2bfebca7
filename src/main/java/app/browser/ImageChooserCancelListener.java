/*
 * Dialog cancel handler that tells the activity to release the pending upload when the image
 * chooser dialog is cancelled.
 */
package app.browser;

import android.content.DialogInterface;

class ImageChooserCancelListener implements DialogInterface.OnCancelListener {
    final BrowserActivity activity;

    ImageChooserCancelListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.releaseUpload();
    }
}
