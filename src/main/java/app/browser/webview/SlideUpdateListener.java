/*
 * Applies each frame of the SwipeWebView header animation, where fraction 0 means expanded and 1
 * collapsed.
 */
package app.browser.webview;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeWebView swipeWebView;

    SlideUpdateListener(SwipeWebView swipeWebView) {
        this.swipeWebView = swipeWebView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentFraction = (float) animation.getAnimatedValue();
        // At 1 the header is raised by slideDistance and fully transparent while the web view sits
        // at rest; at 0 the header is in place and opaque and the web view is pushed down by
        // slideDistance.
        swipeWebView.slideLayout.setTranslationY(-swipeWebView.slideDistance * currentFraction);
        swipeWebView.slideLayout.setAlpha(1 - currentFraction);
        swipeWebView.setTranslationY(swipeWebView.slideDistance * (1 - currentFraction));
    }
}
