/*
 * Handles the result of a native express ad request. The first returned ad is stored in the shared
 * AdManager field, given its listeners, rendered and shown as an interaction ad over the activity,
 * while load errors are ignored.
 */
package app.browser.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class AdLoadListener implements TTAdNative.NativeExpressAdListener {
    final Activity activity;

    AdLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list leaves AdManager unchanged and shows nothing.
        if (ads == null || ads.size() == 0) {
            return;
        }
        AdManager.nativeExpressAd = ads.get(0);
        AdManager.bindAdListener(AdManager.nativeExpressAd);
        AdManager.nativeExpressAd.render();
        AdManager.nativeExpressAd.showInteractionExpressAd(activity);
    }
}
