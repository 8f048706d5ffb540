// Stand-in for PubMatic OpenWrap (not the real SDK): SDK-wide settings.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {
    private static POBApplicationInfo appInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        appInfo = info;
    }
}
