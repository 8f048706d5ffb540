/*
 * Adds the rewarded-video callbacks to the shared ones; Relay casts to this listener for rewarded
 * ads.
 */
package com.evreNix.listener;

import com.applovin.mediation.MaxReward;
import com.evreNix.model.DDAd;

public interface DDRewardVideoAdListener extends DDInterstitialAdListener {
    void onRewardedVideoStarted(DDAd ad);

    void onRewardedVideoCompleted(DDAd ad);

    void onUserRewarded(DDAd ad, MaxReward reward);
}
