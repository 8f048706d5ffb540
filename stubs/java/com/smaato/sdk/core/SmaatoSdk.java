// Stand-in for Smaato (not the real SDK): SDK initialisation with the publisher id.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId;

    public static void init(Application app, String id) {
        publisherId = id;
    }

    public static String getPublisherId() {
        return publisherId;
    }
}
