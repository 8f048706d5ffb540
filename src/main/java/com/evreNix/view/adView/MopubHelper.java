/*
 * Starts the MoPub SDK at most once per process behind a synchronized flag, and passes Policy's
 * current personalisation choice to MoPub when asked.
 */
package com.evreNix.view.adView;

import android.app.Activity;

import com.custom.policy.Policy;
import com.mopub.common.MoPub;

class MopubHelper {
    private static boolean mInited;

    static synchronized void init(Activity activity, String adUnitId) {
        if (mInited) return;
        mInited = true;
        MoPub.initializeSdk(activity, adUnitId);
    }

    static void refreshUserConsent() {
        MoPub.setCanCollectPersonalInformation(Policy.isPersonalized());
    }
}
