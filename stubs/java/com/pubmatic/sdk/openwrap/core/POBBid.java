// Stand-in for PubMatic OpenWrap (not the real SDK): a bid, priced from its ad unit, expiring after 30 minutes.
package com.pubmatic.sdk.openwrap.core;

import android.os.SystemClock;

public class POBBid {
    private final double price;
    private final long expiry = SystemClock.uptimeMillis() + 30 * 60000;

    public POBBid(String adUnit) {
        price = (50 + (adUnit.hashCode() & 0xff)) / 100.0;
    }

    public double getPrice() {
        return price;
    }

    public boolean isExpired() {
        return SystemClock.uptimeMillis() > expiry;
    }
}
