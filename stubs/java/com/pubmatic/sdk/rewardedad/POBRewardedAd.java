// Stand-in for PubMatic OpenWrap (not the real SDK): rewarded ad; bids and loads as the interstitial stand-in,
// rewards then closes 3 s after show.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

/**
 * Grants its reward and closes 3 s after show with no playback or user action, unlike the OpenWrap
 * SDK, where the reward follows the user watching the ad.
 */
public class POBRewardedAd extends POBInterstitial {
    private POBRewardedAdListener l;

    private POBRewardedAd(String unit) {
        super(unit);
    }

    public static POBRewardedAd getRewardedAd(Context c, String pubId, int profileId, String adUnit) {
        return new POBRewardedAd(TextUtils.isEmpty(pubId) || profileId < 0 ? null : adUnit);
    }

    public void setListener(POBRewardedAdListener l) {
        this.l = l;
    }

    @Override
    protected void failedToLoad(POBError e) {
        l.onAdFailedToLoad(this, e);
    }

    @Override
    protected void adReceived() {
        l.onAdReceived(this);
    }

    @Override
    protected void failedToShow(POBError e) {
        l.onAdFailedToShow(this, e);
    }

    @Override
    protected void opened() {
        l.onAdOpened(this);
    }

    @Override
    protected void played() {
        l.onReceiveReward(this, new POBReward());
        l.onAdClosed(this);
    }

    public abstract static class POBRewardedAdListener {
        public abstract void onAdReceived(POBRewardedAd ad);

        public abstract void onAdFailedToLoad(POBRewardedAd ad, POBError e);

        public abstract void onAdOpened(POBRewardedAd ad);

        public abstract void onAdClosed(POBRewardedAd ad);

        public abstract void onAdClicked(POBRewardedAd ad);

        public abstract void onAdFailedToShow(POBRewardedAd ad, POBError e);

        public abstract void onAppLeaving(POBRewardedAd ad);

        public abstract void onAdExpired(POBRewardedAd ad);

        public abstract void onReceiveReward(POBRewardedAd ad, POBReward reward);
    }
}
