/*
 * Logs the view-initialization flag reported by QbSdk pre-init; completion of core initialization
 * does nothing.
 */
package app.browser.util;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import strings.StringDecoder;

class SdkInitCallback implements QbSdk.PreInitCallback {
    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("app", StringDecoder.decodeBase64("") + isX5);
    }

    @Override
    public void onCoreInitFinished() {
    }
}
