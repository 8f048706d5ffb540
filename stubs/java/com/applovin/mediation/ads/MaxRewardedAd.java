// Stand-in for AppLovin MAX (not the real SDK): the interstitial stand-in plus the video callbacks:
// started at display; completed and the reward just before hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    void played(boolean end) {
        MaxRewardedAdListener l = (MaxRewardedAdListener) listener;
        if (!end) {
            l.onRewardedVideoStarted(ad);
        } else {
            l.onRewardedVideoCompleted(ad);
            l.onUserRewarded(ad, new MaxReward());
        }
    }
}
