/*
 * Saves a long-pressed image by reading its URL from the WebView hit-test result and passing the
 * chosen list index to MediaUtils.saveBitmap.
 */
package app.browser.util;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

class SaveImageClickListener implements DialogInterface.OnClickListener {
    final WebView.HitTestResult hitResult;
    final ImageLongClickListener outer;

    SaveImageClickListener(ImageLongClickListener imageLongClickListener, WebView.HitTestResult hitResult) {
        this.outer = imageLongClickListener;
        this.hitResult = hitResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = this.hitResult.getExtra();
        // Indexes 0 to 2 trigger a save; any higher index only closes the dialog.
        if (which < 3) {
            MediaUtils.saveBitmap(this.outer.context, url, which);
        }
        dialog.cancel();
    }
}
