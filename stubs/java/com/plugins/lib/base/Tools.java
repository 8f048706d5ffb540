// Replacement for the plugin library's tools (not the real library).
package com.plugins.lib.base;

public class Tools {
    public static boolean canGetClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
