/*
 * On a long press over an image in the WebView, shows a four-item dialog whose choice goes to
 * SaveImageClickListener with the hit result; other long presses are not consumed.
 */
package app.browser.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.browser.R;

class ImageLongClickListener implements View.OnLongClickListener {
    final Activity context;
    final WebView webView;

    ImageLongClickListener(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult hitResult = this.webView.getHitTestResult();
        if (hitResult == null || (hitResult.getType() != WebView.HitTestResult.IMAGE_TYPE
                && hitResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            // Returning false leaves the long press to the view's default handling, for example
            // text selection.
            return false;
        }
        String[] items = {"Save image", "Send to a friend", "Share to timeline", this.context.getString(R.string.cancel)};
        new AlertDialog.Builder(this.context).setItems(items, new SaveImageClickListener(this, hitResult)).show();
        // Returning true consumes the press so no default handling follows the dialog.
        return true;
    }
}
