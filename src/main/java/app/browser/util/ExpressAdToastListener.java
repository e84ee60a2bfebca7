/*
 * Handles an express ad load by rendering each returned ad and keeping only the first one in the
 * manager's single ad field. A failure is shown as a short toast built from the error message and
 * the code.
 */
package app.browser.util;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import codec.Base64Utils;

class ExpressAdToastListener implements TTAdNative.NativeExpressAdListener {

    final NativeAdManager adManager;
    final Context toastContext;

    ExpressAdToastListener(NativeAdManager adManager, Context context) {
        this.adManager = adManager;
        this.toastContext = context;
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(this.toastContext, Base64Utils.decodeBase64("")
                + message + Base64Utils.decodeBase64("") + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty())
            return;
        for (TTNativeExpressAd ad : ads) {
            ad.render();
        }
        // Only index 0 is kept; the list cannot be empty here because of the check above.
        this.adManager.ad = ads.get(0);
    }
}
