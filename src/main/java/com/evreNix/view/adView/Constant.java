package com.evreNix.view.adView;

class Constant {
    static final String TAG_PubNative = "PubNative";
    static final String TAG_Smaato = "Smaato";
    /**
     * Config name whose value goes with each banner show.
     */
    static final String KEY_queryIndex = "queryIndex";
}
