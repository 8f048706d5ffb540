// Stand-in for PubMatic OpenWrap (not the real SDK): rewarded ad; bid on loadAd, load on proceedToLoadAd, rewards then closes 3 s after show.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBReward;

public class POBRewardedAd implements POBBidEvent {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final String unit;
    private POBRewardedAdListener l;
    private POBBidEventListener bl;
    private POBBid bid;
    private boolean received;

    private POBRewardedAd(String unit) {
        this.unit = unit;
    }

    public static POBRewardedAd getRewardedAd(Context c, String pubId, int profileId, String adUnit) {
        return new POBRewardedAd(TextUtils.isEmpty(pubId) || profileId < 0 ? null : adUnit);
    }

    public void setListener(POBRewardedAdListener l) {
        this.l = l;
    }

    public void setBidEventListener(POBBidEventListener l) {
        bl = l;
    }

    public void loadAd() {
        received = false;
        h.postDelayed(() -> {
            if (TextUtils.isEmpty(unit)) {
                POBError e = new POBError(1001, "Invalid ad request");
                bl.onBidFailed(this, e);
                l.onAdFailedToLoad(this, e);
            } else {
                bl.onBidReceived(this, bid = new POBBid(unit));
            }
        }, 200);
    }

    public boolean proceedToLoadAd() {
        if (bid == null) return false;
        h.postDelayed(() -> {
            received = true;
            l.onAdReceived(this);
        }, 200);
        return true;
    }

    public boolean isReady() {
        return received && bid != null && !bid.isExpired();
    }

    public POBBid getBid() {
        return bid;
    }

    public void show() {
        if (!isReady()) {
            h.post(() -> l.onAdFailedToShow(this, new POBError(2001, "Ad is not ready")));
            return;
        }
        bid = null;
        h.post(() -> l.onAdOpened(this));
        h.postDelayed(() -> {
            l.onReceiveReward(this, new POBReward());
            l.onAdClosed(this);
        }, 3000);
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
        bid = null;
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
