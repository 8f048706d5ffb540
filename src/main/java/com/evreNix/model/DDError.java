/*
 * Wraps a MAX error. Each getter reads the wrapped MaxError at call time, so a null error makes
 * every getter throw.
 */
package com.evreNix.model;

import com.applovin.mediation.MaxError;

public class DDError {
    private final MaxError mError;

    public DDError(MaxError error) {
        mError = error;
    }

    public int getCode() {
        return mError.getCode();
    }

    public String getMessage() {
        return mError.getMessage();
    }

    public Object getWaterfall() {
        return mError.getWaterfall();
    }

    public String getAdLoadFailureInfo() {
        return mError.getAdLoadFailureInfo();
    }
}
