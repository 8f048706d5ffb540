package com.evreNix.view.adView;

import com.evreNix.utils.AdUtil;

/**
 * Show task. objects[0], as text, names the caller for calculateBottomAdHidden; with no args,
 * "none" is passed.
 */
class PubMaticBanner$1 implements Runnable {
    private final PubMaticBanner banner;
    private final Object[] args;

    PubMaticBanner$1(PubMaticBanner banner, final Object[] objects) {
        this.banner = banner;
        this.args = objects;
    }

    @Override
    public void run() {
        String from = "";
        Object[] objects = args;
        if (objects != null && objects.length > 0) {
            from = String.valueOf(objects[0]);
        } else {
            from = "none";
        }
        // The first show creates the banner. mShowTime restarts so the on-screen refresh counts
        // from this show.
        if (banner.mBannerAdView == null) banner.loadBanner();
        banner.mShowTime = 0;
        AdUtil.calculateBottomAdHidden(banner.mInsActivity, banner.mWrappedLayout, from);
    }
}
