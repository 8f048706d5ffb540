// Stand-in for Adjust (not the real SDK): an event token and its revenue.
package com.adjust.sdk;

public class AdjustEvent {
    final String token;
    double revenue;
    String currency;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
