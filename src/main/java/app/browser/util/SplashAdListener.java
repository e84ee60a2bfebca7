/*
 * Ends the splash through the holder's splashAd.jump() when the ad is skipped or its countdown
 * runs out; clicks and shows are ignored.
 */
package app.browser.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener holder;

    SplashAdListener(SplashLoadListener loadListener) {
        this.holder = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        this.holder.splashAd.jump();
    }

    @Override
    public void onAdTimeOver() {
        this.holder.splashAd.jump();
    }
}
