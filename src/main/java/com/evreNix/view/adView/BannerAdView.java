package com.evreNix.view.adView;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The bottom layout that holds one network's banner.
 */
class BannerAdView {
    static RelativeLayout getAdLayout(String tag, Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setTag(tag);
        return layout;
    }
}
