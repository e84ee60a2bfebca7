/*
 * Handles a SplashAdView's load result, and every outcome sets jumped. Errors, timeouts, a null ad
 * or ads switched off in AppConfig all call jump. A loaded ad replaces the container's contents
 * with its view.
 */
package app.browser.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.browser.AppConfig;

class SplashLoadListener implements TTAdNative.SplashAdListener {

    final SplashAdView splashAd;

    SplashLoadListener(SplashAdView splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onError(int code, String message) {
        splashAd.jumped = true;
        splashAd.jump();
    }

    @Override
    public void onTimeout() {
        splashAd.jumped = true;
        splashAd.jump();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        splashAd.jumped = true;
        // Clears all pending work on the splash handler once a result has arrived.
        splashAd.handler.removeCallbacksAndMessages(null);
        if (ad == null) {
            splashAd.jump();
            return;
        }

        if (!AppConfig.isAdEnabled){
            splashAd.jump();
            return;
        }
        View view = ad.getSplashView();
        splashAd.container.removeAllViews();
        splashAd.container.addView(view);
        ad.setSplashInteractionListener(new SplashAdListener(this));
    }
}
