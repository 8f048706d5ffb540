package com.evreNix.view.adView;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

/**
 * Bid listener. The ad is rendered only after a bid arrives and proceedToLoadAd is called.
 */
class PubMaticBanner$5 implements POBBidEventListener {
    private final PubMaticBanner banner;

    PubMaticBanner$5(PubMaticBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onBidReceived(POBBidEvent event, POBBid bid) {
        // The price is stored before reporting, so the report and later readers see the same
        // value.
        banner.mRealPrice = bid.getPrice();
        banner.biddingRequestSuccess(banner.getAdId(), banner.mRealPrice);
        // Null check so a bid that arrives while no view exists does not throw.
        if (banner.mBannerAdView != null) {
            banner.mBannerAdView.proceedToLoadAd();
        }
    }

    @Override
    public void onBidFailed(POBBidEvent event, POBError error) {
        // Only reports and logs the failure; retrying is left to the timer in PubMaticBanner.
        banner.biddingRequestError(banner.getAdId());
        banner.logMessage(POBBannerView.class.getSimpleName(), error.getErrorCode(), error.getErrorMessage());
    }
}
