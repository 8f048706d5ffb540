// Stand-in for AppLovin MAX (not the real SDK): a load or display error; no mediation waterfall runs here, so there is none.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getWaterfall() {
        return null;
    }

    public String getAdLoadFailureInfo() {
        return message;
    }
}
