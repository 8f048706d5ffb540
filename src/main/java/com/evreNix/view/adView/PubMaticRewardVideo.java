/*
 * Wraps a PubMatic OpenWrap rewarded ad. requestBidding builds the POBRewardedAd once and starts a
 * bid. When the bid arrives, its price goes to biddingRequestSuccess and the load goes on at once
 * through proceedToLoadAd, a call that loadAd can also make. Listener callbacks turn SDK events
 * into the base class's load, show, close, click and reward reports. onUpdateTimer copies SDK
 * readiness into mAdReady, and showAd shows a ready ad behind the mask.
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
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

class PubMaticRewardVideo extends AdViewBase {
    private String OPENWRAP_AD_UNIT_ONE = "";
    private String PUB_ID = "";
    private int PROFILE_ID;
    POBRewardedAd mRewardedAd;

    /**
     * The ad ID has the same three parts as the interstitial's: publisher ID, profile ID and ad
     * unit. An unparsable profile part such as "x1" becomes -1, which blocks both bidding and
     * loading.
     */
    PubMaticRewardVideo(AdInfoData data, String adUnitId) {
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
        if (TextUtils.isEmpty(OPENWRAP_AD_UNIT_ONE) || TextUtils.isEmpty(PUB_ID) || PROFILE_ID == -1) {
            biddingRequestError(getAdId());
            adLoadFailed();
            return;
        }
        if (mRequestBidding) {
            return;
        }
        recordBidding();
        // The ad is built once through the getRewardedAd factory and then reused; no video
        // listener is attached.
        if (mRewardedAd == null) {
            mRewardedAd = POBRewardedAd.getRewardedAd(mInsActivity, PUB_ID, PROFILE_ID, OPENWRAP_AD_UNIT_ONE);
            mRewardedAd.setListener(mListener);
            mRewardedAd.setBidEventListener(mBiddingListener);
        }
        // Starts the bid; onBidReceived then goes straight on to loading the ad.
        mRewardedAd.loadAd();
    }

    //刷新广告可用状态
    @Override
    public void onUpdateTimer() {
        super.onUpdateTimer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness comes only from isReady; bid expiry is not checked here, unlike in the
                // interstitial.
                if (mRewardedAd == null || !mRewardedAd.isReady()) {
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
                // When the ad is not ready, both a load failure and a reward failure are reported,
                // so a caller waiting on a reward still gets a result.
                if (mRewardedAd != null && mRewardedAd.isReady()) {
                    showMaskBeforeAd(new OnCallbackListener() {
                        @Override
                        public void onCallback() {
                            mRewardedAd.show();
                        }
                    });
                } else {
                    adLoadFailed();
                    adRewardFailed();
                }
            }
        });
    }

    @Override
    public void failedToBiding() {
        biddingNotify(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRewardedAd != null) {
            mRewardedAd.destroy();
            mRewardedAd = null;
        }
        PubMaticHelper.destroy();
    }

    private POBRewardedAd.POBRewardedAdListener mListener = new POBRewardedAd.POBRewardedAdListener() {

        @Override
        public void onAdReceived(POBRewardedAd poBRewardedAd) {
            // The real price is read from the bid held by the ad, not from mCachePrice.
            mRealPrice = poBRewardedAd.getBid().getPrice();
            adLoaded();
        }

        @Deprecated
        public void onAdFailed(POBRewardedAd poBRewardedAd, POBError poBError) {

        }

        @Override
        public void onAdFailedToLoad(POBRewardedAd poBRewardedAd, POBError e) {
            adLoadFailed();
            logMessage(POBRewardedAd.class.getSimpleName(), e.getErrorCode(),e.getErrorMessage());
        }

        @Override
        public void onAdOpened(POBRewardedAd poBRewardedAd) {
            // biddingNotify(true) runs when the ad opens, before adShowed.
            biddingNotify(true);
            adShowed();
        }

        @Override
        public void onAdClosed(POBRewardedAd poBRewardedAd) {
            adClosed();
        }

        @Override
        public void onAdClicked(POBRewardedAd poBRewardedAd) {
            adClicked();
        }

        @Override
        public void onAdFailedToShow(POBRewardedAd poBRewardedAd, POBError e) {
            // A failure to show reports only a reward failure, not a load failure as the
            // interstitial does.
            adRewardFailed();
            logMessage(POBRewardedAd.class.getSimpleName(), e.getErrorCode(), e.getErrorMessage());
        }

        @Override
        public void onAppLeaving(POBRewardedAd poBRewardedAd) {

        }

        @Override
        public void onAdExpired(POBRewardedAd poBRewardedAd) {

        }

        @Override
        public void onReceiveReward(POBRewardedAd poBRewardedAd, POBReward poBReward) {
            // The reward is reported through adRewarded whatever the POBReward holds.
            adRewarded();
        }
    };


    private POBBidEventListener mBiddingListener = new POBBidEventListener() {
        @Override
        public void onBidReceived(POBBidEvent poBBidEvent, POBBid poBBid) {
            biddingRequestSuccess(getAdId(), poBBid.getPrice());
            // Loading goes on straight after the price is reported, so the ad can load without
            // loadAd being called.
            mRewardedAd.proceedToLoadAd();
        }

        @Override
        public void onBidFailed(POBBidEvent poBBidEvent, POBError poBError) {
            biddingRequestError(getAdId());
        }
    };

    @Override
    public void loadAd() {
        // Invalid config fails at once. A usable ad is reported as loaded again. A load already
        // running is left alone. Otherwise proceedToLoadAd is tried, and a false result is logged
        // with code 0.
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
        if (!mRewardedAd.proceedToLoadAd()) {
            adLoadFailed();
            logMessage(POBRewardedAd.class.getSimpleName(), 0, "proceedToLoadAd");
        }
    }


    final void biddingNotify(boolean success) {
    }

}
