// Stand-in for MoPub (not the real SDK): SDK initialisation and the personal-data consent.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    private static boolean initialized, personal = true;

    public static void initializeSdk(Context c, String adUnitId) {
        initialized = true;
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void setCanCollectPersonalInformation(boolean allowed) {
        personal = allowed;
    }

    public static boolean canCollectPersonalInformation() {
        return personal;
    }
}
