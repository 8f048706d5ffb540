/*
 * Adds the expanded and collapsed callbacks, which Relay casts to for banners.
 */
package com.evreNix.listener;

import com.evreNix.model.DDAd;

public interface DDBannerAdViewListener extends DDInterstitialAdListener {
    void onAdExpanded(DDAd ad);

    void onAdCollapsed(DDAd ad);
}
