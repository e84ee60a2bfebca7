/*
 * Handler that forwards each non-null message to an AdViewContract held by weak reference, so
 * pending messages do not keep that object alive; once it is collected, messages are dropped.
 */
package app.browser.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<AdViewContract> adView;

    public WeakHandler(AdViewContract adView) {
        this.adView = new WeakReference<>(adView);
    }

    @Override
    public void handleMessage(Message message) {
        AdViewContract target = adView.get();
        if (target != null) {
            if (message != null) {
                target.handleMsg(message);
            }
        }
    }
}
