/*
 * Shows a 320x50 PubMatic OpenWrap banner inside a fixed-size wrapper layout added to the host
 * layout. The constructor splits the ad id into publisher id, profile id and ad unit. loadBanner
 * rebuilds the POBBannerView on each call, with auto refresh paused, and loads it; the bid
 * listener records the price and lets the load proceed, and the view listener marks the result
 * ready or failed. onUpdateTimer drives reloads from the age of a ready ad, the ticks since a
 * failure and the ticks spent visible, and a click also triggers one reload.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.evreNix.data.AdInfoData;
import com.evreNix.utils.AdUtil;
import com.facebook.internal.plugin.R;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

class PubMaticBanner extends AdViewBase {
    @Override
    public void init(Activity mainActivity, RelativeLayout layout) {
        super.init(mainActivity, layout);
        PubMaticHelper.init();
    }

    @Override
    public void onDestroy() {
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
        PubMaticHelper.destroy();
        super.onDestroy();
    }


    @Override
    public void showAd(final Object[] objects) {
        super.showAd(objects);
        // objects[0], as text, names the caller for calculateBottomAdHidden; with no args, "none"
        // is passed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String from = "";
                if (objects != null && objects.length > 0) {
                    from = String.valueOf(objects[0]);
                } else {
                    from = "none";
                }
                // The banner view is created on the first show.
                if (mBannerAdView == null) loadBanner();
                // Restarts the visible-time counter for each show.
                mShowTime = 0;
                AdUtil.calculateBottomAdHidden(mInsActivity, mWrappedLayout, from);
            }
        });
    }

    /**
     * Timer ticks counted while not ready; a reload is triggered when the count reaches
     * AdUtil.mBannerRefreshTime.
     */
    private int mTime = 0;
    /**
     * Timer ticks counted while the wrapper is visible; it is reset on show and on each received
     * ad.
     */
    int mShowTime = 0;
    /**
     * Allows one click-triggered reload per received or failed result.
     */
    boolean mShouldRefresh = true;

    final void loadBanner() {
        // A missing part of the split id fails at once without a request. PROFILE_ID is -1 when
        // the constructor could not parse the profile part.
        if (TextUtils.isEmpty(OPENWRAP_AD_UNIT_ONE)
                || TextUtils.isEmpty(PUB_ID) || PROFILE_ID == -1) {
            adLoadFailed();
            return;
        }
        // Placed after the id check, so a bad id reports a failure even while a load is running.
        if (mLoading) return;

        // The wrapper is created once, sized from the banner dimensions and kept hidden until
        // shown.
        if (mWrappedLayout == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) mInsActivity.getResources().getDimension(R.dimen.banner_size_width),
                    (int) mInsActivity.getResources().getDimension(R.dimen.banner_size_height));
            mWrappedLayout = new RelativeLayout(mInsActivity);
            mWrappedLayout.setLayoutParams(params);
            mWrappedLayout.setVisibility(View.GONE);
            mRelativeLayout.addView(mWrappedLayout);
        }

        // Every load discards the previous view, so a reload replaces the ad view rather than
        // refreshing it.
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        mBannerAdView = new POBBannerView(mInsActivity);
        mWrappedLayout.removeAllViews();
        mWrappedLayout.addView(mBannerAdView);
        // addView gave the banner RelativeLayout params, so this cast holds; the rule centers the
        // banner horizontally.
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) mBannerAdView.getLayoutParams();
        viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        mBannerAdView.init(PUB_ID, PROFILE_ID, OPENWRAP_AD_UNIT_ONE, POBAdSize.BANNER_SIZE_320x50);
        // The bid listener is set before loadAd so that onBidReceived can call proceedToLoadAd.
        mBannerAdView.setBidEventListener(mBiddingListener);

        mBannerAdView.setListener(mListener);

        // 将 AdView 的自动刷新停止
        mBannerAdView.pauseAutoRefresh();
        recordLoading();
        mBannerAdView.loadAd();
    }

    PubMaticBanner(AdInfoData adInfoData, String adId) {
        super(adInfoData, adId);
        // Expects three parts: an id split into A, 123 and B gives PUB_ID A, PROFILE_ID 123 and ad
        // unit B. A profile part such as "abc" makes PROFILE_ID -1.
        String[] s = spiltID(3, getAdId());
        PUB_ID = s[0];
        try {
            PROFILE_ID = Integer.valueOf(s[1]);
        } catch (Exception e) {
            PROFILE_ID = -1;
        }
        OPENWRAP_AD_UNIT_ONE = s[2];
    }

    @Override
    public void onUpdateTimer() {
        super.onUpdateTimer();
        if (mLoading) return;
        if (mBannerAdView == null) return;
        if (mWrappedLayout == null) return;
        // A ready banner that is hidden is left alone, so no timer reload happens off screen.
        if ("true".equals(mAdReady) && mWrappedLayout.getVisibility() != View.VISIBLE) return;

        boolean shouldLoad = false;
        // When ready, the banner reloads after getDiscardTime() has passed. When not ready it
        // counts ticks, so with mBannerRefreshTime 30 the 30th tick reloads.
        if ("true".equals(mAdReady)) {
            long time = System.currentTimeMillis();
            long span = time - mLoadedTime;
            if (span > getDiscardTime()) {
                mLoadedTime = time;
                shouldLoad = true;
            }
        } else {
            mTime++;
            if (mTime >= AdUtil.mBannerRefreshTime) {
                mTime = 0;
                shouldLoad = true;
            }
        }
        
        // The visible counter must exceed the limit, so with 30 the reload comes on the 31st
        // visible tick. If more than one condition fires, only one load is posted.
        if (null != mWrappedLayout && mWrappedLayout.getVisibility() == View.VISIBLE) {
            mShowTime++;
            if (mShowTime > AdUtil.mBannerRefreshTime) {
                mShowTime = 0;
                shouldLoad = true;
            }
        }

        if (shouldLoad) {
            // Posted so that loadBanner runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWrappedLayout != null) mWrappedLayout.setVisibility(View.GONE);
            }
        });
    }


    POBBannerView mBannerAdView;
    RelativeLayout mWrappedLayout;
    private String OPENWRAP_AD_UNIT_ONE = "";
    private String PUB_ID = "";
    private int PROFILE_ID;

    private POBBannerView.POBBannerViewListener mListener = new POBBannerView.POBBannerViewListener() {
        @Override
        public void onAdReceived(POBBannerView bannerView) {
            // A new ad restarts the visible timer and re-enables one click reload.
            mShowTime = 0;
            // 这返回的是一个 POBBannerView OpenWrapSDK 提供的  banner View
            // 可 addView 到UI中
            mShouldRefresh = true;
            adLoaded(true);
        }

        /**
         * 当广告出错时回调
         * @param bannerView The current Banner View class which contains integrated ad-view.
         * @param error The reason of failure to load ad from server or while processing the ad for
         *              display.
         */
        @Override
        public void onAdFailed(POBBannerView bannerView, POBError error) {
            logMessage(POBBannerView.class.getSimpleName(), error.getErrorCode(), error.getErrorMessage());
            adLoadFailed();
            mShouldRefresh = true;
        }

        /**
         * 当用户点击广告时回调
         * @param bannerView The current Banner View class which contains an integrated ad-view.
         */
        @Override
        public void onAppLeaving(POBBannerView bannerView) {
            // A click hides the banner and reloads it once. mShouldRefresh stays false until the
            // next result arrives, so repeated leaves do not stack reloads.
            adClicked();
            if (mShouldRefresh) {
                mShouldRefresh = false;
                mWrappedLayout.setVisibility(View.GONE);
                loadBanner();
            }
        }

        @Override
        public void onAdOpened(POBBannerView bannerView) {

        }

        @Override
        public void onAdClosed(POBBannerView bannerView) {

        }
    };


    private POBBidEventListener mBiddingListener = new POBBidEventListener() {
        @Override
        public void onBidReceived(POBBidEvent event, POBBid bid) {
            // The price is stored before it is reported, and proceedToLoadAd then continues the
            // paused load.
            mRealPrice = bid.getPrice();
            biddingRequestSuccess(getAdId(), mRealPrice);
            if (mBannerAdView != null) {
                mBannerAdView.proceedToLoadAd();
            }
        }

        @Override
        public void onBidFailed(POBBidEvent event, POBError error) {
            // Only reports and logs the failure; retrying is left to onUpdateTimer.
            biddingRequestError(getAdId());
            logMessage(POBBannerView.class.getSimpleName(), error.getErrorCode(), error.getErrorMessage());
        }
    };

    /**
     * Reports mAdReady only while the view holds a bid that has not expired; otherwise the result
     * is "false".
     */
    @Override
    public String isReady() {
        return mBannerAdView != null && mBannerAdView.getBid() != null &&
                !mBannerAdView.getBid().isExpired() ? mAdReady : "false";
    }

    @Override
    protected boolean isBannerShowing() {
        return mWrappedLayout != null && mWrappedLayout.getVisibility() == View.VISIBLE;
    }
}
