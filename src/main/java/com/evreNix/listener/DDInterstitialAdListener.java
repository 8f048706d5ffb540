package com.evreNix.listener;

import com.evreNix.model.DDAd;
import com.evreNix.model.DDError;

/**
 * Callbacks of every DD ad; the banner and rewarded listeners add theirs.
 */
public interface DDInterstitialAdListener {
    void onAdLoaded(DDAd ad);

    void onAdDisplayed(DDAd ad);

    void onAdHidden(DDAd ad);

    void onAdClicked(DDAd ad);

    void onAdLoadFailed(String adUnitId, DDError error);

    void onAdDisplayFailed(DDAd ad, DDError error);
}
