// Stand-in for AppLovin MAX (not the real SDK): every ad earns 0.04 USD a display.
package com.applovin.mediation;

public class MaxAd {
    public double getRevenue() {
        return 0.04;
    }
}
