/*
 * Told once the AppLovin SDK initialisation started in AdManager.init_ has finished.
 */
package com.evreNix.listener;

public interface SdkInitializationListener {
    void onSdkInitialized();
}
