/*
 * Holds the state that each ad view shares and the steps that move it. loadWithBidding asks for a
 * bid while mCachePrice is 0 and loads once a price is cached. Subclasses report back through the
 * bidding results, adLoaded, adLoadFailed and adShowed, which reset the flags and price so that
 * the next loader pass starts over. Every report is logged through track, and reward and banner
 * reports also reach the listeners stored on AdManager.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.evreNix.AdManager;
import com.evreNix.TimerAbstract;
import com.evreNix.TimerManager;
import com.evreNix.data.AdInfoData;
import com.evreNix.listener.OnCallbackListener;
import com.evreNix.utils.AdTypes;
import com.evreNix.utils.AdUtil;
import com.plugins.lib.base.Log;

/**
 * 廣告基類: the state that the ad views share, their callbacks and their tracking.
 */
public abstract class AdViewBase extends TimerAbstract {
    private static final String TAG = "EvreNix";
    private final AdInfoData mAdInfoData;
    private final String mAdId;
    /**
     * Set by setPlace; its ad type picks the discard setting, and it leads every log line.
     */
    private String mPlace = "";
    private String mAdScene = "";
    /**
     * Stored by showAd and read only by showMaskBeforeAd.
     */
    private Object[] mShowParams;

    protected Activity mInsActivity;
    protected RelativeLayout mRelativeLayout;
    /**
     * "true" or "false".
     */
    protected String mAdReady = "false";
    /**
     * mLoading and mRequestBidding block loadWithBidding while a load or a bid is in flight.
     * adLoaded, adLoadFailed and the bidding results clear them.
     */
    protected boolean mLoading;
    protected boolean mRequestBidding;
    protected long mLoadedTime;
    /**
     * The last bid; 0 until a bid has arrived.
     */
    protected double mCachePrice;
    protected double mRealPrice;

    AdViewBase(AdInfoData adInfoData, String adId) {
        mAdInfoData = adInfoData;
        mAdId = adId;
    }

    public void init(Activity activity, RelativeLayout layout) {
        mInsActivity = activity;
        mRelativeLayout = layout;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    public void setAdScene(String adScene) {
        mAdScene = adScene;
    }

    public String getAdId() {
        return mAdId;
    }

    public int getWeight() {
        return mAdInfoData.getWeight();
    }

    public int getTimer() {
        return mAdInfoData.getTimer();
    }

    /**
     * The real price once known, else the unit's price.
     */
    public double getDynamicPrice() {
        // Example: a configured price of 2.5 and no real price gives 2.5; a real price of 3.1
        // gives 3.1.
        return mRealPrice > 0 ? mRealPrice : mAdInfoData.getPrice();
    }

    public String isReady() {
        return mAdReady;
    }

    public void showAd(Object[] params) {
        // The mask reads the params only from this field, so an override without super.showAd
        // leaves the mask on its defaults.
        mShowParams = params;
    }

    public void hideAd() {
    }

    public void requestBidding() {
    }

    public void loadAd() {
    }

    public void failedToBiding() {
    }

    /**
     * One step of AdManager's loader: a bid first, then the load once the bid has arrived.
     */
    public void loadWithBidding() {
        // A fresh ready ad, a load in flight or a bid in flight means this tick does nothing.
        if (hasUsefulAd() || mLoading || mRequestBidding) {
            return;
        }
        // A cached bid above 0 means the bid has arrived, so the view loads; otherwise it asks for
        // a bid. Example: the first tick bids, and a tick after biddingRequestSuccess with 1.2
        // loads.
        if (mCachePrice > 0) {
            loadAd();
        } else {
            requestBidding();
        }
    }

    @Override
    public void onUpdateTimer() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // An override that skips super leaves the view registered with TimerManager.
        TimerManager.unRegisterTimer(this);
    }

    protected boolean isBannerShowing() {
        return false;
    }

    final void runOnUiThread(Runnable runnable) {
        mInsActivity.runOnUiThread(runnable);
    }

    /**
     * Splits an id of several parts on "|" into exactly count parts; missing ones are empty.
     */
    final String[] spiltID(int count, String id) {
        // Example: count 3 and "a | b" give ["a", "b", ""]; null gives three empty strings, and
        // parts past count are dropped.
        String[] parts = id == null ? new String[0] : id.split("\\|");
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = i < parts.length ? parts[i].trim() : "";
        }
        return result;
    }

    final long getDiscardTime() {
        return AdUtil.getDiscardTime(AdTypes.getAdType(mPlace));
    }

    final boolean hasUsefulAd() {
        // Example: with a load at time t and a discard of 1800 s, the ad is ready until t +
        // 1,800,000 ms. After that it counts as no ad even though mAdReady is still "true".
        return "true".equals(mAdReady) && System.currentTimeMillis() - mLoadedTime < getDiscardTime();
    }

    final boolean isLoading() {
        return mLoading;
    }

    final void recordBidding() {
        mRequestBidding = true;
        track("bidding");
    }

    final void recordLoading() {
        mLoading = true;
        track("loading");
    }

    final void biddingRequestSuccess(String adId, double price) {
        mRequestBidding = false;
        // A price of 0 here leaves mCachePrice at 0, so the next loader pass bids again instead of
        // loading.
        mCachePrice = price;
        track("bid " + price);
    }

    final void biddingRequestError(String adId) {
        mRequestBidding = false;
        mCachePrice = 0;
        track("bid failed");
    }

    final void adLoaded() {
        adLoaded(false);
    }

    /**
     * @param refreshed true for a view that reloads itself while it stays on screen
     */
    final void adLoaded(boolean refreshed) {
        // The view becomes ready, not loading and stamped with the current time, so hasUsefulAd
        // holds until the discard time passes.
        mAdReady = "true";
        mLoading = false;
        mLoadedTime = System.currentTimeMillis();
        track(refreshed ? "refreshed" : "loaded");
    }

    /**
     * The ad is gone: the next load starts from a new bid.
     */
    final void adLoadFailed() {
        mAdReady = "false";
        mLoading = false;
        mRequestBidding = false;
        // Clearing the price makes the next loader pass request a new bid rather than reload.
        mCachePrice = 0;
        track("load failed");
    }

    final void adShowed() {
        // A shown ad is used up: it is no longer ready and its bid is cleared, so the next pass
        // bids anew. mLoading is left as it is.
        mAdReady = "false";
        mCachePrice = 0;
        recordShowed(mAdId);
    }

    final void adClosed() {
        track("closed");
    }

    final void adClicked() {
        track("clicked");
    }

    final void adRewarded() {
        track("rewarded");
        if (AdManager.mRewardedVideoListener != null) {
            AdManager.mRewardedVideoListener.onRewarded();
        }
    }

    final void adRewardFailed() {
        track("reward failed");
        if (AdManager.mRewardedVideoListener != null) {
            AdManager.mRewardedVideoListener.onRewardFailed();
        }
    }

    final void bannerShowed(String queryIndex) {
        track("banner showed " + queryIndex);
        if (AdManager.mBannerAdListener != null) {
            AdManager.mBannerAdListener.onBannerShowed();
        }
    }

    final void bannerHide() {
        if (AdManager.mBannerAdListener != null) {
            AdManager.mBannerAdListener.onBannerHidden();
        }
    }

    final void sendRequestEvent() {
        track("request");
    }

    final void recordShowed(String adId) {
        track("showed");
    }

    final void recordHidden(String adId) {
        track("hidden");
    }

    final void nativeAdLoaded() {
        track("native loaded");
    }

    final void nativeAdFailed() {
        track("native failed");
    }

    final void logMessage(String className, int code, String message) {
        track(className + " error " + code + ": " + message);
    }

    private void track(String event) {
        // Example: place banner, ad id 123 and event loaded with no scene give "banner <class> 123
        // loaded " with a trailing space.
        Log.i(TAG, mPlace + " " + getClass().getSimpleName() + " " + mAdId + " " + event + " " + mAdScene);
    }

    /**
     * Covers the layout with the show params' colour (params[1]) for their time (params[2], ms; default the
     * config's InterstitialCoverTime), then calls back.
     */
    final void showMaskBeforeAd(final OnCallbackListener listener) {
        Object[] params = mShowParams;
        // The colour is params[1] only if that is an Integer, else black. The time is params[2] in
        // ms if that is an Integer, else mInterstitialCoverTime in ms, so 1.5 gives 1500.
        int color = params != null && params.length > 1 && params[1] instanceof Integer ? (Integer) params[1] : Color.BLACK;
        long time = params != null && params.length > 2 && params[2] instanceof Integer
                ? (Integer) params[2] : (long) (AdUtil.mInterstitialCoverTime * 1000);
        final View mask = new View(mInsActivity);
        mask.setBackgroundColor(color);
        mRelativeLayout.addView(mask, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Posted to the main looper, so the mask is removed and the listener called on the UI
        // thread after the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mRelativeLayout.removeView(mask);
                listener.onCallback();
            }
        }, time);
    }
}
