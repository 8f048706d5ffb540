// Stand-in for AppLovin MAX (not the real SDK): a banner view. loadAd fills 200 ms later on the
// main looper (an empty ad unit id fails) and shows "Ad <n>"; while auto refresh is on, another ad follows every 30 s.
// Visibility is left to the app; an ad that arrives while the banner is on screen is displayed (onAdDisplayed).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fill = this::fill;
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true, loading, started;
    private int loads;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        started = loading = true;
        schedule(200);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (started && !loading) {
            schedule(30000);
        }
    }

    // A load asked for by loadAd still arrives.
    public void stopAutoRefresh() {
        autoRefresh = false;
        if (!loading) {
            handler.removeCallbacks(fill);
        }
    }

    private void schedule(long delay) {
        handler.removeCallbacks(fill);
        handler.postDelayed(fill, delay);
    }

    private void fill() {
        loading = false;
        if (adUnitId.isEmpty()) {
            listener.onAdLoadFailed(adUnitId, new MaxError(-5603, "Invalid ad unit id"));
        } else {
            setText("Ad " + ++loads);
            listener.onAdLoaded(new MaxAd());
            if (isShown()) {
                listener.onAdDisplayed(new MaxAd());
            }
        }
        if (autoRefresh) {
            schedule(30000);
        }
    }
}
