package com.evreNix.view;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.evreNix.listener.DDBannerAdViewListener;
import com.evreNix.listener.DDInterstitialAdListener;
import com.evreNix.listener.DDRewardVideoAdListener;
import com.evreNix.model.DDAd;
import com.evreNix.model.DDError;

public class DDInterstitialAd {
    private final MaxInterstitialAd ad;

    public DDInterstitialAd(String adUnitId, Activity activity) {
        this(new MaxInterstitialAd(adUnitId, activity));
    }

    DDInterstitialAd(MaxInterstitialAd ad) {
        this.ad = ad;
    }

    public void setInterstitialListener(DDInterstitialAdListener listener) {
        ad.setListener(new Relay(listener));
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.showAd();
    }

    // Passes MAX callbacks on to a DD listener of any of the three kinds.
    static class Relay implements MaxAdViewAdListener, MaxRewardedAdListener {
        private final DDInterstitialAdListener l;

        Relay(DDInterstitialAdListener l) {
            this.l = l;
        }

        public void onAdLoaded(MaxAd ad) {
            l.onAdLoaded(new DDAd(ad));
        }

        public void onAdDisplayed(MaxAd ad) {
            l.onAdDisplayed(new DDAd(ad));
        }

        public void onAdHidden(MaxAd ad) {
            l.onAdHidden(new DDAd(ad));
        }

        public void onAdClicked(MaxAd ad) {
            l.onAdClicked(new DDAd(ad));
        }

        public void onAdLoadFailed(String adUnitId, MaxError error) {
            l.onAdLoadFailed(adUnitId, new DDError(error));
        }

        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            l.onAdDisplayFailed(new DDAd(ad), new DDError(error));
        }

        public void onAdExpanded(MaxAd ad) {
            ((DDBannerAdViewListener) l).onAdExpanded(new DDAd(ad));
        }

        public void onAdCollapsed(MaxAd ad) {
            ((DDBannerAdViewListener) l).onAdCollapsed(new DDAd(ad));
        }

        public void onRewardedVideoStarted(MaxAd ad) {
            ((DDRewardVideoAdListener) l).onRewardedVideoStarted(new DDAd(ad));
        }

        public void onRewardedVideoCompleted(MaxAd ad) {
            ((DDRewardVideoAdListener) l).onRewardedVideoCompleted(new DDAd(ad));
        }

        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            ((DDRewardVideoAdListener) l).onUserRewarded(new DDAd(ad), reward);
        }
    }
}
