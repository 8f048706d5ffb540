/*
 * Stores the consent to personalised ads in private "policy" preferences. Until init runs, reads
 * give true and writes are dropped.
 */
package com.custom.policy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's consent to personalised ads in the app's preferences.
 */
public class Policy {
    private static SharedPreferences mPreferences;

    public static void init(Activity activity) {
        mPreferences = activity.getSharedPreferences("policy", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalized() {
        // A missing key also reads as true, so consent is assumed until it is set to false.
        return mPreferences == null || mPreferences.getBoolean("personalized", true);
    }

    public static void setPersonalized(boolean personalized) {
        if (mPreferences != null) {
            mPreferences.edit().putBoolean("personalized", personalized).apply();
        }
    }
}
