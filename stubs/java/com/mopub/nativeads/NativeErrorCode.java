// Stand-in for MoPub (not the real SDK): native request errors.
package com.mopub.nativeads;

public enum NativeErrorCode {
    INVALID_REQUEST(400);

    private final int code;

    NativeErrorCode(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }
}
