// Plain stand-in for the ad SDK express ad: its view is a small TextView reading "ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private View view;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    /** Builds the placeholder view (nobody listens for the render result). */
    public void render() {
        getExpressAdView();
    }

    public View getExpressAdView() {
        if (view == null) {
            view = TTAdNative.placeholder(context);
        }
        return view;
    }

    /** The placeholder leads nowhere: no interaction type. */
    public int getInteractionType() {
        return 0;
    }

    /** Shows the ad view in a popup dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        View ad = getExpressAdView();
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.show();
    }
}
