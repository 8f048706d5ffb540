// Stand-in for AppLovin MAX (not the real SDK): loadAd fills 200 ms later on the main looper
// (an empty ad unit id fails); showAd displays at once (posted) and hides 3 s later as if the user closed it.
// Showing with nothing loaded (-24) or with the activity finishing or destroyed (-5601) fails the display.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final MaxAd ad = new MaxAd();
    private final String adUnitId;
    private final Activity activity;
    MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5603, "Invalid ad unit id"));
            } else {
                ready = true;
                listener.onAdLoaded(ad);
            }
        }, 200);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final MaxError error = !ready ? new MaxError(-24, "Ad not ready")
                : activity.isFinishing() || activity.isDestroyed() ? new MaxError(-5601, "No activity") : null;
        ready = false;
        handler.post(() -> {
            if (error != null) {
                listener.onAdDisplayFailed(ad, error);
                return;
            }
            listener.onAdDisplayed(ad);
            played(false);
            handler.postDelayed(() -> {
                played(true);
                listener.onAdHidden(ad);
            }, 3000);
        });
    }

    // Where the rewarded ad adds its callbacks: at display (end false) and before hidden (end true).
    void played(boolean end) {
    }
}
