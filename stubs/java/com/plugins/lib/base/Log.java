// Replacement for the plugin base library (not the real library): android.util.Log.i while debug is on.
package com.plugins.lib.base;

public class Log {
    private static boolean debug = true;

    public static void setDebug(boolean d) { debug = d; }

    public static void i(String tag, String msg) {
        if (debug) android.util.Log.i(tag, msg);
    }
}
