/*
 * A single no-argument callback, used for the debug config signal and for masks.
 */
package com.evreNix.listener;

public interface OnCallbackListener {
    void onCallback();
}
