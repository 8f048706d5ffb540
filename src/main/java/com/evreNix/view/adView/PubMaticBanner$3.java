package com.evreNix.view.adView;

import android.view.View;

class PubMaticBanner$3 implements Runnable {
    private final PubMaticBanner banner;

    PubMaticBanner$3(PubMaticBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // Only hides the wrapper; the banner view and its bid stay for the next show.
        if (banner.mWrappedLayout != null) banner.mWrappedLayout.setVisibility(View.GONE);
    }
}
