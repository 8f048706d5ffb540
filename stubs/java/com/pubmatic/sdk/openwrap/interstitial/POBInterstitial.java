// Stand-in for PubMatic OpenWrap (not the real SDK): full-screen ad; bid on loadAd, load on proceedToLoadAd, closes 3 s after show.
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

/**
 * Answers on the main looper after fixed delays with no network request: loadAd bids 200 ms later
 * from the ad unit name alone, and a shown ad closes by itself 3 s later, unlike the OpenWrap SDK,
 * where bids come from its servers and the user closes the ad.
 */
public class POBInterstitial implements POBBidEvent {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final String unit;
    private POBInterstitialListener l;
    private POBBidEventListener bl;
    private POBVideoListener vl;
    private POBBid bid;
    private boolean received;

    protected POBInterstitial(String adUnit) {
        unit = adUnit;
    }

    public POBInterstitial(Context c, String pubId, int profileId, String adUnit) {
        this(TextUtils.isEmpty(pubId) || profileId < 0 ? null : adUnit);
    }

    public void setListener(POBInterstitialListener l) {
        this.l = l;
    }

    public void setBidEventListener(POBBidEventListener l) {
        bl = l;
    }

    public void setVideoListener(POBVideoListener l) {
        vl = l;
    }

    public void loadAd() {
        received = false;
        h.postDelayed(() -> {
            if (TextUtils.isEmpty(unit)) {
                POBError e = new POBError(1001, "Invalid ad request");
                bl.onBidFailed(this, e);
                failedToLoad(e);
            } else {
                bl.onBidReceived(this, bid = new POBBid(unit));
            }
        }, 200);
    }

    public boolean proceedToLoadAd() {
        if (bid == null) return false;
        h.postDelayed(() -> {
            received = true;
            adReceived();
        }, 200);
        return true;
    }

    public void proceedOnError(BidEventError e) {
        bid = null;
    }

    public boolean isReady() {
        return received && bid != null && !bid.isExpired();
    }

    public POBBid getBid() {
        return bid;
    }

    public void show() {
        if (!isReady()) {
            h.post(() -> failedToShow(new POBError(2001, "Ad is not ready")));
            return;
        }
        bid = null;
        h.post(this::opened);
        h.postDelayed(this::played, 3000);
    }

    // What the listener hears; the rewarded ad tells its own listener.
    protected void failedToLoad(POBError e) {
        l.onAdFailedToLoad(this, e);
    }

    protected void adReceived() {
        l.onAdReceived(this);
    }

    protected void failedToShow(POBError e) {
        l.onAdFailedToShow(this, e);
    }

    protected void opened() {
        l.onAdOpened(this);
    }

    protected void played() {
        if (vl != null) vl.onVideoPlaybackCompleted(this);
        l.onAdClosed(this);
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
        bid = null;
    }

    public abstract static class POBInterstitialListener {
        public abstract void onAdReceived(POBInterstitial ad);

        public abstract void onAdFailed(POBInterstitial ad, POBError e);

        public abstract void onAdFailedToLoad(POBInterstitial ad, POBError e);

        public abstract void onAdOpened(POBInterstitial ad);

        public abstract void onAdClosed(POBInterstitial ad);

        public abstract void onAdClicked(POBInterstitial ad);

        public abstract void onAdFailedToShow(POBInterstitial ad, POBError e);

        public abstract void onAppLeaving(POBInterstitial ad);

        public abstract void onAdExpired(POBInterstitial ad);
    }

    public abstract static class POBVideoListener {
        public abstract void onVideoPlaybackCompleted(POBInterstitial ad);
    }
}
