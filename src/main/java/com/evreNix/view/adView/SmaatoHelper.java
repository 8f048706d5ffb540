/*
 * Initialises Smaato once with the publisher id and the activity's application; onDestroy clears
 * the flag so a later init runs again.
 */
package com.evreNix.view.adView;

import android.app.Activity;

import com.smaato.sdk.core.SmaatoSdk;

class SmaatoHelper {
    private static boolean mInited;

    static synchronized void init(Activity activity, String publisherId) {
        if (mInited) return;
        mInited = true;
        SmaatoSdk.init(activity.getApplication(), publisherId);
    }

    static void onDestroy() {
        mInited = false;
    }
}
