/*
 * Wraps a MAX ad so that listeners can read its revenue without MAX types.
 */
package com.evreNix.model;

import com.applovin.mediation.MaxAd;

public class DDAd {
    private final MaxAd mAd;

    public DDAd(MaxAd ad) {
        mAd = ad;
    }

    public double getRevenue() {
        return mAd.getRevenue();
    }
}
