package app.browser.util;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    final NativeAdManager fragment;
    final String slotKey;

    ExpressAdLoadListener(NativeAdManager fragment, String slotKey) {
        this.fragment = fragment;
        this.slotKey = slotKey;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(this.fragment.context, message);
        this.fragment.setRefreshing(slotKey, false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        this.fragment.setRefreshing(slotKey, false);
        if (ads == null || ads.isEmpty())
            return;
        for (TTNativeExpressAd ad : ads) {
            ad.render();
        }
        this.fragment.map.put(slotKey, ads);
    }
}
