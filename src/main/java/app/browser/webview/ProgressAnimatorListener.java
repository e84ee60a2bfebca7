/*
 * When the progress bar's animation ends, hides the bar only if the controller's progress has
 * reached 100.
 */
package app.browser.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorListener extends AnimatorListenerAdapter {

    final WebViewController webViewController;

    ProgressAnimatorListener(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Progress below 100 keeps the bar showing, so an animation ending mid-load does not hide
        // it.
        if (webViewController.progress >= 100) {
            webViewController.progressBar.setVisibility(View.GONE);
        }
    }
}
