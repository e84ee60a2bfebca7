/*
 * Copies each animated integer into the controller's progress bar and its progress field, keeping
 * both in step. The animator must produce int values, or the cast throws ClassCastException.
 */
package app.browser.webview;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WebViewController webViewController;

    ProgressUpdateListener(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int progress = (int) valueAnimator.getAnimatedValue();
        webViewController.progressBar.setProgress(progress);
        webViewController.progress = progress;
    }
}
