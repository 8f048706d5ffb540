/*
 * Turns an ad unit's network name, matched case-insensitively, into a new view object built from
 * the unit and its ad id. The three PubMatic kinds also need PubMaticHelper.support() to hold, and
 * any other name yields null, so callers must check the result.
 */
package com.evreNix.view.adView;

import com.evreNix.data.AdInfoData;

/**
 * Builds the ad view of a unit by its network name; other names (AdMob among them) give null.
 */
public class AdViewFactory {
    public static AdViewBase getAdView(AdInfoData info) {
        String adId = info.getAdId();
        switch (info.getName().toLowerCase()) {
            case "pubmatic_banner":
                // When support() is false the unit is not built at all, and null comes back just
                // as for an unknown name.
                return PubMaticHelper.support() ? new PubMaticBanner(info, adId) : null;
            case "pubmatic_interstitial":
                return PubMaticHelper.support() ? new PubMaticInterstitial(info, adId) : null;
            case "pubmatic_video":
                return PubMaticHelper.support() ? new PubMaticRewardVideo(info, adId) : null;
            case "pubnative_banner":
                return new PubNativeBanner(info, adId);
            case "smaato_banner":
                return new SmaatoBanner(info, adId);
            case "mopub_native":
                return new MopubNativeMenu(info, adId);
            default:
                return null;
        }
    }
}
