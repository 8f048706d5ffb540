package com.adListener;

/**
 * Hears each banner of the SDK being shown or hidden.
 */
public interface BannerAdListener {
    void onBannerShowed();

    void onBannerHidden();
}
