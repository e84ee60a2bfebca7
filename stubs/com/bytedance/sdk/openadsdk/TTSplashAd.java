// Plain stand-in for the ad SDK splash ad: a TextView reading "ad" whose time is over after the load timeout.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    TTSplashAd(Context context, int timeoutMillis) {
        view = TTAdNative.placeholder(context);
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }, timeoutMillis);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
