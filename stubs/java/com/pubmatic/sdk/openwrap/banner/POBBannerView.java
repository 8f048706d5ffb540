// Stand-in for PubMatic OpenWrap (not the real SDK): banner that bids on loadAd and renders on proceedToLoadAd.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

/**
 * The bid and the render each arrive 200 ms later on the main looper with no network call;
 * OpenWrap asks its ad server for bids.
 */
public class POBBannerView extends FrameLayout implements POBBidEvent {
    private final Handler h = new Handler(Looper.getMainLooper());
    private String unit;
    private POBBidEventListener bl;
    private POBBannerViewListener l;
    private POBBid bid;

    public POBBannerView(Context c) {
        super(c);
    }

    public void init(String pubId, int profileId, String adUnit, POBAdSize size) {
        unit = TextUtils.isEmpty(pubId) || profileId < 0 ? null : adUnit;
    }

    public void setBidEventListener(POBBidEventListener l) {
        bl = l;
    }

    public void setListener(POBBannerViewListener l) {
        this.l = l;
    }

    // This stand-in never refreshes by itself.
    public void pauseAutoRefresh() {
    }

    public void loadAd() {
        h.postDelayed(() -> {
            if (TextUtils.isEmpty(unit)) {
                POBError e = new POBError(1001, "Invalid ad request");
                bl.onBidFailed(this, e);
                l.onAdFailed(this, e);
            } else {
                bl.onBidReceived(this, bid = new POBBid(unit));
            }
        }, 200);
    }

    public boolean proceedToLoadAd() {
        if (bid == null) return false;
        h.postDelayed(() -> {
            setVisibility(VISIBLE);
            l.onAdReceived(this);
        }, 200);
        return true;
    }

    public POBBid getBid() {
        return bid;
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
        bid = null;
    }

    public abstract static class POBBannerViewListener {
        public abstract void onAdReceived(POBBannerView v);

        public abstract void onAdFailed(POBBannerView v, POBError e);

        public abstract void onAppLeaving(POBBannerView v);

        public abstract void onAdOpened(POBBannerView v);

        public abstract void onAdClosed(POBBannerView v);
    }
}
