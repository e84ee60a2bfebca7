/*
 * Reads two dimension resources and the cached screen metrics, and writes the resulting pixel
 * values into the given SwipeWebView's slideDistance and scrollThreshold fields when run.
 */
package app.browser.webview;

import app.browser.R;
import app.browser.util.AppUtils;

class DimensionInitRunnable implements Runnable {

    final SwipeWebView view;

    DimensionInitRunnable(SwipeWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.slideDistance = view.getContext().getResources().getDimensionPixelSize(R.dimen.hgahcafdebe);
        // Usable height below the status bar, minus a reserved dimension; for example, 1920 - 72 -
        // 150 gives 1698 pixels.
        this.view.scrollThreshold = AppUtils.screenHeight - AppUtils.statusBarHeight
                - view.getContext().getResources().getDimensionPixelSize(R.dimen.gibacceaeed);
    }
}
