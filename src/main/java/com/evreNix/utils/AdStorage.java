/*
 * Keeps long values in private preferences: before init, getLong gives 0 and putLong is dropped.
 * pastUser is a plain static flag set from outside.
 */
package com.evreNix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences, and whether this user started the app before.
 */
public class AdStorage {
    public static boolean pastUser;
    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences("evrenix", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return mPreferences == null ? 0 : mPreferences.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        if (mPreferences != null) {
            mPreferences.edit().putLong(key, value).apply();
        }
    }
}
