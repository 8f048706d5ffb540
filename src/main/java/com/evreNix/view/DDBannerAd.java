/*
 * Wraps a MAX banner view. The view is added to a layout and loaded in one step, and its callbacks
 * reach a DDBannerAdViewListener through DDInterstitialAd.Relay.
 */
package com.evreNix.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.evreNix.listener.DDBannerAdViewListener;

public class DDBannerAd {
    private final MaxAdView mAdView;

    public DDBannerAd(String adUnitId, Activity activity) {
        mAdView = new MaxAdView(adUnitId, activity);
    }

    public void setBannerAdViewListener(DDBannerAdViewListener listener) {
        mAdView.setListener(new DDInterstitialAd.Relay(listener));
    }

    /**
     * Adds the banner to the layout (null params: 320x50 dp, bottom centre) and loads it.
     */
    public void loadAd(RelativeLayout layout, RelativeLayout.LayoutParams params) {
        if (params == null) {
            float dp = layout.getResources().getDisplayMetrics().density;
            // Example: a density of 3 gives 960 x 150 px.
            params = new RelativeLayout.LayoutParams((int) (320 * dp), (int) (50 * dp));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // A second call would add a view that already has a parent, which Android rejects.
        layout.addView(mAdView, params);
        mAdView.loadAd();
    }

    public void showAd() {
        mAdView.setVisibility(View.VISIBLE);
    }

    public MaxAdView getAdView() {
        return mAdView;
    }
}
