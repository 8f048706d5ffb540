package com.evreNix.view.adView;

import com.evreNix.utils.AdUtil;

/**
 * Show task for MopubNativeMenu, posted to the UI thread.
 */
class MopubNativeMenu$4 implements Runnable {
    private final MopubNativeMenu menu;
    private final Object[] args;

    MopubNativeMenu$4(MopubNativeMenu menu, final Object[] objects) {
        this.menu = menu;
        this.args = objects;
    }

    @Override
    public void run() {
        try {
            if (menu.mMoPubNative == null) {
                menu.loadNewNativeAd();
            }
            String from = "";
            int deltaY = 0;
            Object[] objects = args;
            if (objects != null && objects.length > 0) {
                // objects[0] must be an Integer offset; anything else throws, and the catch drops
                // the whole show.
                deltaY = (int) objects[0];
            } else {
                from = "none";
            }
            AdUtil.calculateNativeMenuADHidden(menu.mNativeMenuLayout, deltaY, from);
            // Only shows of a loaded ad count toward AdUtil.mNativeShowCount.
            if (menu.mAdReady.equals("true")) {
                menu.mShowCount++;
            }
            menu.requestScrollFocus();
        } catch (Exception e) {
        }
    }
}
