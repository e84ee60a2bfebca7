// Plain stand-in for the ad SDK reward video: showing it reports show, then close, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reports only show then close; unlike the real SDK, no video plays and no reward arrives.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int error, String errorMsg);
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle rewardBundle);
        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l != null) {
            TTAdNative.post(() -> {
                l.onAdShow();
                l.onAdClose();
            }, 0);
        }
    }
}
