/*
 * Rewarded form of DDInterstitialAd: it passes the MaxRewardedAd instance for the unit to the
 * superclass, and its listener goes through the same Relay.
 */
package com.evreNix.view;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.evreNix.listener.DDRewardVideoAdListener;

public class DDRewardVideoAd extends DDInterstitialAd {
    public DDRewardVideoAd(String adUnitId, Activity activity) {
        super(MaxRewardedAd.getInstance(adUnitId, activity));
    }

    public void setRewardVideoAdListener(DDRewardVideoAdListener listener) {
        setInterstitialListener(listener);
    }
}
