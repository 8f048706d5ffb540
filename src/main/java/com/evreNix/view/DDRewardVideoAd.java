package com.evreNix.view;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.evreNix.listener.DDRewardVideoAdListener;

public class DDRewardVideoAd {
    private final MaxRewardedAd ad;

    public DDRewardVideoAd(String adUnitId, Activity activity) {
        ad = MaxRewardedAd.getInstance(adUnitId, activity);
    }

    public void setRewardVideoAdListener(DDRewardVideoAdListener listener) {
        ad.setListener(new DDInterstitialAd.Relay(listener));
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.showAd();
    }
}
