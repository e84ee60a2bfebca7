// Plain stand-in for the ad SDK entry point: no network; init answers success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            TTAdNative.post(callback::success, 0);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
