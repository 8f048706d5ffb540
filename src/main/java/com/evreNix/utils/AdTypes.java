package com.evreNix.utils;

/**
 * Position keys and their ad types.
 */
public class AdTypes {
    /**
     * The open ad is an interstitial; every other key is its own type.
     */
    public static String getAdType(String key) {
        return "openad".equals(key) ? "interstitial" : key;
    }

    /**
     * Full-screen types are bid for and loaded by AdManager's loader.
     */
    public static boolean shouldUseLoader(String type) {
        return "interstitial".equals(type) || "rewardvideo".equals(type);
    }
}
