/*
 * Told by AdViewBase whether a rewarded video earned its reward.
 */
package com.adListener;

public interface RewardedVideoListener {
    void onRewarded();

    void onRewardFailed();
}
