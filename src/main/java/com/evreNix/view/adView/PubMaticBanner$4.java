package com.evreNix.view.adView;

import android.view.View;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

/**
 * Banner callbacks. They update the ready state and gate click-triggered reloads through
 * mShouldRefresh.
 */
class PubMaticBanner$4 extends POBBannerView.POBBannerViewListener {
    private final PubMaticBanner banner;

    PubMaticBanner$4(PubMaticBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdReceived(POBBannerView bannerView) {
        // A received ad restarts the on-screen counter and re-arms the reload on the next click.
        banner.mShowTime = 0;
        // 这返回的是一个 POBBannerView OpenWrapSDK 提供的  banner View
        // 可 addView 到UI中
        banner.mShouldRefresh = true;
        banner.adLoaded(true);
    }

    /**
     * 当广告出错时回调
     * @param bannerView The current Banner View class which contains integrated ad-view.
     * @param error The reason of failure to load ad from server or while processing the ad for
     *              display.
     */
    @Override
    public void onAdFailed(POBBannerView bannerView, POBError error) {
        banner.logMessage(POBBannerView.class.getSimpleName(), error.getErrorCode(), error.getErrorMessage());
        banner.adLoadFailed();
        // Re-armed on failure too, so a failed load does not block click reloads for good.
        banner.mShouldRefresh = true;
    }

    /**
     * 当用户点击广告时回调
     * @param bannerView The current Banner View class which contains an integrated ad-view.
     */
    @Override
    public void onAppLeaving(POBBannerView bannerView) {
        banner.adClicked();
        // A click hides the banner and loads a replacement only once. Further clicks start no load
        // until the next received or failed ad.
        if (banner.mShouldRefresh) {
            banner.mShouldRefresh = false;
            banner.mWrappedLayout.setVisibility(View.GONE);
            banner.loadBanner();
        }
    }

    @Override
    public void onAdOpened(POBBannerView bannerView) {

    }

    @Override
    public void onAdClosed(POBBannerView bannerView) {

    }
}
