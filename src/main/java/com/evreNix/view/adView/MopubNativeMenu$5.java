package com.evreNix.view.adView;

import android.view.View;

import com.evreNix.utils.AdUtil;

class MopubNativeMenu$5 implements Runnable {
    private final MopubNativeMenu menu;

    MopubNativeMenu$5(MopubNativeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        try {
            if (menu.mNativeMenuLayout != null) {
                menu.mNativeMenuLayout.setVisibility(View.GONE);
            }
            // The menu is always hidden first. The ad is rotated only after it has been shown
            // AdUtil.mNativeShowCount times.
            if (menu.mShowCount < AdUtil.mNativeShowCount) return;
            // The load is asynchronous, so the swap below waits for a later hide.
            if (menu.mNextNativeMenuAd == null) menu.loadNewNativeAd();
            if (menu.mNextNativeMenuAd != null) menu.updateAdView(menu.mNextNativeMenuAd);
        } catch (Exception e) {
        }
    }
}
