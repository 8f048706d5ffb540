/*
 * Sets an empty RelativeLayout as the game's content, hands it to EvreNix and starts EvreNix, then
 * initialises AdsBridge. Once the SDK reports ready, AdsBridge loads the banner into that same
 * layout, then a reward video and an interstitial. Analytics is initialised before
 * AdsBridge.start. Each later lifecycle step runs the framework's own step first, then EvreNix,
 * then AnalyticsBridge.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evreNix.EvreNix;
import com.evreNix.listener.SdkInitializationListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the ad SDK, the ad bridge and analytics, and forwards its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static handle to the most recently created instance.
        app = this;
        final RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        EvreNix.init(this, layout, false);
        EvreNix.start();
        AdsBridge.init(this, new SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                // The same layout EvreNix received, so the banner lands in the content view.
                AdsBridge.bannerAdLoad(layout);
                AdsBridge.rewardVideoAdLoad();
                AdsBridge.interstitialAdLoad();
            }
        });
        AnalyticsBridge.init(this);
        AdsBridge.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EvreNix.onStart();
        AnalyticsBridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EvreNix.onResume();
        AnalyticsBridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EvreNix.onPause();
        AnalyticsBridge.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EvreNix.onStop();
        AnalyticsBridge.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvreNix.onDestroy();
        AnalyticsBridge.onDestroy();
    }
}
