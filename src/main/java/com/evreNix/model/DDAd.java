package com.evreNix.model;

import com.applovin.mediation.MaxAd;

public class DDAd {
    private final MaxAd ad;

    public DDAd(MaxAd ad) {
        this.ad = ad;
    }

    public double getRevenue() {
        return ad.getRevenue();
    }
}
