// Stand-in for Smaato (not the real SDK): banner load errors.
package com.smaato.sdk.banner.ad;

public enum BannerError { INVALID_REQUEST }
