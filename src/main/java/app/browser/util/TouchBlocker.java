/*
 * Touch listener holding a web view reference; returning false leaves every touch unconsumed for
 * normal handling.
 */
package app.browser.util;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final AdWebView adWebView;

    TouchBlocker(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
