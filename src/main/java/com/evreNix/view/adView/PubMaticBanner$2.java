package com.evreNix.view.adView;

/**
 * Posted by onUpdateTimer so that loadBanner runs on the UI thread.
 */
class PubMaticBanner$2 implements Runnable {
    private final PubMaticBanner banner;

    PubMaticBanner$2(PubMaticBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.loadBanner();
    }
}
