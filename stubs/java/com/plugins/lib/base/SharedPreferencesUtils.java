// Replacement for the plugin base library (not the real library): typed values in named app preferences.
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context c, String name) {
        sp = c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, or d when the key is absent; typed by d's class. */
    public Object get(String k, Object d) {
        if (d instanceof Long) return sp.getLong(k, (Long) d);
        if (d instanceof Integer) return sp.getInt(k, (Integer) d);
        if (d instanceof Boolean) return sp.getBoolean(k, (Boolean) d);
        if (d instanceof Float) return sp.getFloat(k, (Float) d);
        return sp.getString(k, (String) d);
    }

    public void put(String k, Object v) {
        SharedPreferences.Editor e = sp.edit();
        if (v instanceof Long) e.putLong(k, (Long) v);
        else if (v instanceof Integer) e.putInt(k, (Integer) v);
        else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
        else if (v instanceof Float) e.putFloat(k, (Float) v);
        else e.putString(k, (String) v);
        e.apply();
    }
}
