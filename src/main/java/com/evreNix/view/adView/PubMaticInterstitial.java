/*
 * Wraps a PubMatic OpenWrap interstitial in two phases. requestBidding builds the POBInterstitial
 * once and starts a bid, and the bid's price goes back through biddingRequestSuccess. After that,
 * either loadAd asks the SDK to go on to the ad with proceedToLoadAd, or failedToBiding reports an
 * auction loss. SDK callbacks on mListener turn into the base class's load, show, close, click and
 * failure reports. onUpdateTimer keeps mAdReady in step with the SDK, and showAd shows only a
 * ready ad, behind the mask.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.evreNix.data.AdInfoData;
import com.evreNix.listener.OnCallbackListener;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

class PubMaticInterstitial extends AdViewBase {
    private String OPENWRAP_AD_UNIT_ONE = "";
    private String PUB_ID = "";
    private int PROFILE_ID;
    POBInterstitial mInterstitialAd;

    /**
     * The ad ID is split into three parts, used in order as publisher ID, profile ID and ad unit.
     * A profile part that Integer.valueOf cannot parse, such as "abc", leaves PROFILE_ID at -1,
     * while "1234" gives 1234. The -1 value makes requestBidding and loadAd fail at once.
     */
    PubMaticInterstitial(AdInfoData data, String adUnitId) {
        super(data, adUnitId);
        String[] datas = spiltID(3, getAdId());
        PUB_ID = datas[0];
        try {
            PROFILE_ID = Integer.valueOf(datas[1]);
        } catch (Exception e) {
            PROFILE_ID = -1;
        }
        OPENWRAP_AD_UNIT_ONE = datas[2];
    }

    @Override
    public void init(Activity activity, RelativeLayout relativeLayout) {
        super.init(activity, relativeLayout);
        PubMaticHelper.init();
    }


    @Override
    public void requestBidding() {
        // Invalid config is reported on both the bidding path and the loading path before any SDK
        // object is built.
        if (TextUtils.isEmpty(OPENWRAP_AD_UNIT_ONE) || TextUtils.isEmpty(PUB_ID) || PROFILE_ID == -1) {
            biddingRequestError(getAdId());
            adLoadFailed();
            return;
        }
        // A bid already marked as requested is left alone, and recordBidding is reached only after
        // both checks pass.
        if (mRequestBidding) {
            return;
        }
        recordBidding();
        // The interstitial and its three listeners are created once and reused for later bids,
        // until onDestroy clears the instance.
        if (mInterstitialAd == null) {
            mInterstitialAd = new POBInterstitial(mInsActivity, PUB_ID, PROFILE_ID, OPENWRAP_AD_UNIT_ONE);
            mInterstitialAd.setListener(mListener);
            mInterstitialAd.setBidEventListener(mBiddingListener);
            mInterstitialAd.setVideoListener(mVideoListener);
        }
        // This call starts the bid only; the ad itself is fetched later, when this class's loadAd
        // calls proceedToLoadAd.
        mInterstitialAd.loadAd();
    }

    //刷新广告可用状态
    @Override
    public void onUpdateTimer() {
        super.onUpdateTimer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad counts as not ready when there is no instance, the SDK reports it not
                // ready, or the held bid has expired. getBid is reached only when isReady is true.
                // mAdReady is kept as the string "true" or "false".
                if (mInterstitialAd == null || !mInterstitialAd.isReady()
                        || mInterstitialAd.getBid().isExpired()) {
                    mAdReady = "false";
                } else {
                    mAdReady = "true";
                }
            }
        });
    }

    //判断是否广告可用，若可用展示，否，反馈无广告
    @Override
    public void showAd(Object[] obj) {
        super.showAd(obj);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK's readiness is checked again here rather than read from mAdReady. The
                // mask is shown first, and show runs in its callback.
                if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                    showMaskBeforeAd(new OnCallbackListener() {
                        @Override
                        public void onCallback() {
                            mInterstitialAd.show();
                        }
                    });
                } else {
                    adLoadFailed();
                }
            }
        });

    }

    //bidding失败通知
    @Override
    public void failedToBiding() {
        if (mInterstitialAd != null) {
            // Reports CLIENT_SIDE_AUCTION_LOSS, the alternative to proceedToLoadAd once a bid has
            // come back.
            mInterstitialAd.proceedOnError(POBBidEvent.BidEventError.CLIENT_SIDE_AUCTION_LOSS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The instance is destroyed and set to null, so a later requestBidding builds a fresh one.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        PubMaticHelper.destroy();
    }

    private POBInterstitial.POBInterstitialListener mListener = new POBInterstitial.POBInterstitialListener() {
        @Override
        public void onAdReceived(POBInterstitial poBInterstitial) {
            // The real price is copied from mCachePrice, not read from the received bid.
            mRealPrice = mCachePrice;
            adLoaded();
        }

        // The deprecated callback is left empty; load and show failures arrive through
        // onAdFailedToLoad and onAdFailedToShow.
        @Override
        @Deprecated
        public void onAdFailed(POBInterstitial poBInterstitial, POBError e) {

        }

        @Override
        public void onAdFailedToLoad(POBInterstitial poBInterstitial, POBError e) {
            adLoadFailed();
            logMessage(POBInterstitial.class.getSimpleName(), e.getErrorCode(),e.getErrorMessage());
        }

        @Override
        public void onAdOpened(POBInterstitial poBInterstitial) {
            adShowed();
        }

        @Override
        public void onAdClosed(POBInterstitial poBInterstitial) {
            adClosed();
        }

        @Override
        public void onAdClicked(POBInterstitial poBInterstitial) {
            adClicked();
        }

        @Override
        public void onAdFailedToShow(POBInterstitial poBInterstitial, POBError e) {
            // A failure to show is reported as a load failure.
            adLoadFailed();
            logMessage(POBInterstitial.class.getSimpleName(), e.getErrorCode(),e.getErrorMessage());
        }

        @Override
        public void onAppLeaving(POBInterstitial poBInterstitial) {

        }

        @Override
        public void onAdExpired(POBInterstitial poBInterstitial) {

        }
    };

    private POBBidEventListener mBiddingListener = new POBBidEventListener() {
        @Override
        public void onBidReceived(POBBidEvent poBBidEvent, POBBid poBBid) {
            // Only the price is reported here; loading the ad waits for loadAd to call
            // proceedToLoadAd.
            biddingRequestSuccess(getAdId(), poBBid.getPrice());
        }

        @Override
        public void onBidFailed(POBBidEvent poBBidEvent, POBError poBError) {
            biddingRequestError(getAdId());
        }
    };

    private POBInterstitial.POBVideoListener mVideoListener = new POBInterstitial.POBVideoListener() {
        @Override
        public void onVideoPlaybackCompleted(POBInterstitial poBInterstitial) {
        }
    };

    @Override
    public void loadAd() {
        // This is the second phase after a bid. Invalid config fails. An ad that is already usable
        // is reported as loaded again with no new request. A load that is already running is left
        // alone. A false result from proceedToLoadAd is logged with code 0.
        if (TextUtils.isEmpty(OPENWRAP_AD_UNIT_ONE) || TextUtils.isEmpty(PUB_ID) || PROFILE_ID == -1) {
            adLoadFailed();
            return;
        }
        if (hasUsefulAd()) {
            adLoaded();
            return;
        }
        if (isLoading()) {
            return;
        }
        recordLoading();
        if (!mInterstitialAd.proceedToLoadAd()) {
            adLoadFailed();
            logMessage(POBInterstitial.class.getSimpleName(), 0, "proceedToLoadAd");
        }
    }
}
