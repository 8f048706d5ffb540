// Stand-in for Smaato (not the real SDK): banner sizes.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize { XX_LARGE_320x50 }
