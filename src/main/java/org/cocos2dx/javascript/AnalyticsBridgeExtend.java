package org.cocos2dx.javascript;

import android.app.Activity;

import com.plugins.lib.base.SharedPreferencesUtils;

public class AnalyticsBridgeExtend {

    /**
     * Records the install time once; AnalyticsBridge.init reads it before this runs.
     */
    public static void init(Activity activity) {
        SharedPreferencesUtils sp = new SharedPreferencesUtils(activity, "app_data");
        if ((long) sp.get("installTime", 0L) == 0) sp.put("installTime", System.currentTimeMillis());
    }

    /**
     * Hooks only: AnalyticsBridge already forwards resume/pause to AnalyticsControl.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
