package app.browser.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdListener implements TTSplashAd.AdInteractionListener {
    final SplashAdLoadCallback holder;

    SplashAdListener(SplashAdLoadCallback dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public void onAdClicked(View view, int i) {
    }

    @Override
    public void onAdShow(View view, int i) {
    }

    @Override
    public void onAdSkip() {
        this.holder.activity.jump();
    }

    @Override
    public void onAdTimeOver() {
        this.holder.activity.jump();
    }
}
