package com.evreNix.data;

import com.evreNix.view.adView.AdViewBase;

/**
 * One entry of a show stack: the view and the params it was shown with.
 */
public class PosEntry {
    public final AdViewBase mAdViewBase;
    public final Object[] mParams;

    public PosEntry(AdViewBase adViewBase, Object[] params) {
        mAdViewBase = adViewBase;
        mParams = params;
    }
}
