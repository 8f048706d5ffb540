package com.adListener;

/**
 * Gets the app settings (the config JSON text) once the config server has answered.
 */
public interface ConfigConstantListener {
    void onConfigConstant(String config);
}
