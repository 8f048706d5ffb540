/*
 * Wraps a MAX full-screen ad: load, ready and show pass straight through. The listener is wrapped
 * in Relay, which turns each MAX callback into its DD form with new DDAd and DDError objects.
 * Relay serves all three listener kinds, so the banner and rewarded wrappers reuse it.
 */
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
    private final MaxInterstitialAd mAd;

    public DDInterstitialAd(String adUnitId, Activity activity) {
        this(new MaxInterstitialAd(adUnitId, activity));
    }

    /**
     * Package-private so that DDRewardVideoAd can hand in its own ad object.
     */
    DDInterstitialAd(MaxInterstitialAd ad) {
        mAd = ad;
    }

    public void setInterstitialListener(DDInterstitialAdListener listener) {
        mAd.setListener(new Relay(listener));
    }

    public void loadAd() {
        mAd.loadAd();
    }

    public boolean isReady() {
        return mAd.isReady();
    }

    public void showAd() {
        mAd.showAd();
    }

    /**
     * Passes MAX callbacks on to a DD listener of any of the three kinds.
     */
    static class Relay implements MaxAdViewAdListener, MaxRewardedAdListener {
        /**
         * The banner and reward callbacks cast this to the wider listener, so it must be the kind
         * that matches the ad it is set on.
         */
        private final DDInterstitialAdListener mListener;

        Relay(DDInterstitialAdListener listener) {
            mListener = listener;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // A new DDAd wraps the MaxAd on every callback, so two callbacks for one ad give
            // different objects.
            mListener.onAdLoaded(new DDAd(ad));
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            mListener.onAdDisplayed(new DDAd(ad));
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            mListener.onAdHidden(new DDAd(ad));
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            mListener.onAdClicked(new DDAd(ad));
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // No ad exists yet when a load fails, so only the unit id and the error are passed on.
            mListener.onAdLoadFailed(adUnitId, new DDError(error));
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            mListener.onAdDisplayFailed(new DDAd(ad), new DDError(error));
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
            ((DDBannerAdViewListener) mListener).onAdExpanded(new DDAd(ad));
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            ((DDBannerAdViewListener) mListener).onAdCollapsed(new DDAd(ad));
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            ((DDRewardVideoAdListener) mListener).onRewardedVideoStarted(new DDAd(ad));
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            ((DDRewardVideoAdListener) mListener).onRewardedVideoCompleted(new DDAd(ad));
        }

        /**
         * The MaxReward is passed on unchanged.
         */
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            ((DDRewardVideoAdListener) mListener).onUserRewarded(new DDAd(ad), reward);
        }
    }
}
