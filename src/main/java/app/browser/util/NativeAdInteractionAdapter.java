/*
 * Ad interaction listener whose click, creative-click and show callbacks all do nothing;
 * NativeAdManager's short bind overload passes one in as its default listener.
 */
package app.browser.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class NativeAdInteractionAdapter implements TTNativeAd.AdInteractionListener {

    final NativeAdManager nativeAdManager;

    NativeAdInteractionAdapter(NativeAdManager nativeAdManager) {
        this.nativeAdManager = nativeAdManager;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {

    }
}
