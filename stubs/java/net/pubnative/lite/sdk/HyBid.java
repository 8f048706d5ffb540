// Stand-in for PubNative HyBid (not the real SDK): SDK initialisation with the app token.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.text.TextUtils;

public class HyBid {
    private static String appToken;

    public static void initialize(String token, Application app) {
        appToken = token;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(appToken);
    }
}
