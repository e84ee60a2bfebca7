/*
 * Callback for a reward video ad that acts on only two events. Closing the ad and a video error
 * both call AdManager.showRepeatAd(), and the remaining callbacks have empty bodies.
 */
package app.browser.util;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardVideoListener listener;

    RewardVideoAdListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {
        AdManager.showRepeatAd();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
        AdManager.showRepeatAd();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int error, String errorMsg) {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle rewardBundle) {

    }

    @Override
    public void onSkippedVideo() {

    }
}
