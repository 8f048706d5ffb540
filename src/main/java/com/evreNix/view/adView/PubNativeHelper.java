/*
 * Initialises HyBid once with the app token and the activity's application; onDestroy clears the
 * flag so the next init call runs again.
 */
package com.evreNix.view.adView;

import android.app.Activity;

import net.pubnative.lite.sdk.HyBid;

class PubNativeHelper {
    private static boolean mInited;

    static synchronized void init(Activity activity, String appToken) {
        if (mInited) return;
        mInited = true;
        HyBid.initialize(appToken, activity.getApplication());
    }

    static void onDestroy() {
        mInited = false;
    }
}
