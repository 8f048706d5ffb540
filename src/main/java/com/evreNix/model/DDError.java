package com.evreNix.model;

import com.applovin.mediation.MaxError;

public class DDError {
    private final MaxError error;

    public DDError(MaxError error) {
        this.error = error;
    }

    public int getCode() {
        return error.getCode();
    }

    public String getMessage() {
        return error.getMessage();
    }

    public Object getWaterfall() {
        return error.getWaterfall();
    }

    public String getAdLoadFailureInfo() {
        return error.getAdLoadFailureInfo();
    }
}
