/*
 * Receives the result of an express ad request for one slot key. On either outcome it clears that
 * slot's refreshing flag in the owning NativeAdManager. On success it renders every returned ad
 * and then stores the list under the key.
 */
package app.browser.util;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    final NativeAdManager adManager;
    final String slotKey;

    ExpressAdLoadListener(NativeAdManager adManager, String slotKey) {
        this.adManager = adManager;
        this.slotKey = slotKey;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(this.adManager.context, message);
        this.adManager.setRefreshing(slotKey, false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        this.adManager.setRefreshing(slotKey, false);
        // A null or empty result leaves the slot's map entry as it was.
        if (ads == null || ads.isEmpty())
            return;
        for (TTNativeExpressAd ad : ads) {
            ad.render();
        }
        this.adManager.map.put(slotKey, ads);
    }
}
