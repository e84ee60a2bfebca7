package app.browser.webview;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WebViewController webViewController;

    ProgressUpdateListener(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int process = (int) valueAnimator.getAnimatedValue();
        webViewController.progressBar.setProgress(process);
        webViewController.progress = process;
    }
}
