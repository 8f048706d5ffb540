// Replacement for the analytics plugin library (not the real library): logs each call under tag
// "AnalyticsControl" as "<kind> <args...>"; keeps user properties ("p_"+name), the account and a
// distinct id in the app's preferences "analytics".
package com.plugin.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Calls that pass a null Context fall back to the Application kept by initAnalytics, so
 * initAnalytics has to run before those calls.
 */
public class AnalyticsControl {
    static Context app;

    static void log(Object... a) {
        android.util.Log.i("AnalyticsControl", TextUtils.join(" ", a));
    }

    static SharedPreferences sp(Context c) {
        return (c != null ? c : app).getSharedPreferences("analytics", 0);
    }

    static void put(Context c, String k, String v) {
        sp(c).edit().putString("p_" + k, v).apply();
    }

    public static void initAnalytics(Application a, String token) { app = a; log("init", token); }
    public static void activeThinkingData(Context c, String key, boolean debug) { log("thinking", key, debug); }
    public static void onResume() { log("resume"); }
    public static void onPause() { log("pause"); }
    public static void onDestroy() { log("destroy"); }
    public static void sendEvent(String name, String param) { log("event", name, param); }
    public static void sendAdjustEvent(String token, String param) { log("adjust", token, param); }
    public static void sendAdRevenueEvent(String name, String token, String data) { log("revenue", name, token, data); }
    public static void sendFirebaseEvent(String name, Bundle b) { log("firebase", name, b); }
    public static void sendFacebookEvent(String name, Bundle b) { log("facebook", name, b); }

    public static void sendPurchaseEvent(Context c, String token, float price, String currency, String event) {
        log("purchase", token, price, currency, event);
    }

    public static void setUserId(Context c, String id) {
        sp(c).edit().putString("account", id).apply();
        log("account", id);
    }

    public static String getUserDistinctId(Context c) {
        String id = sp(c).getString("distinct_id", null);
        if (id == null) sp(c).edit().putString("distinct_id", id = UUID.randomUUID().toString()).apply();
        return id;
    }

    public static void setUserProperty(Context c, String k, String v) { put(c, k, v); log("user_set", k, v); }

    public static void setOnceProperty(Context c, String k, String v) {
        if (!sp(c).contains("p_" + k)) put(c, k, v);
        log("user_set_once", k, v);
    }

    public static void setAddedProperty(Context c, String k, int v) {
        // The stored text is added to as a BigDecimal, with an absent key counting as 0: stored
        // "2" and v 3 give "5".
        put(c, k, new BigDecimal(sp(c).getString("p_" + k, "0")).add(BigDecimal.valueOf(v)).toPlainString());
        log("user_add", k, v);
    }

    public static void setUserProperties(Context c, JSONObject o) {
        for (Iterator<String> i = o.keys(); i.hasNext(); ) {
            String k = i.next();
            put(c, k, o.optString(k));
        }
        log("user_set", o);
    }
}
