// Stand-in for PubMatic OpenWrap (not the real SDK): banner sizes (only 320x50 is used).
package com.pubmatic.sdk.common;

public class POBAdSize {
    public static final POBAdSize BANNER_SIZE_320x50 = new POBAdSize();
}
