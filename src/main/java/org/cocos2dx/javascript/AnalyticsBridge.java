/*
 * Forwards analytics calls from the game to AnalyticsControl and AnalyticsBridgeExtend through
 * static methods. init must run first: it stores the Activity that later calls pass along, starts
 * analytics with the app token from AnalyticsConsf, sends first_time_open when no install time is
 * stored, and activates tracking with GameConstants.thinking_key. onEvent sends every event
 * through sendEvent, and for fixed names also builds Bundles for sendFirebaseEvent and
 * onStandardEvent. Many methods have empty bodies and do nothing.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBridge {

    /**
     * Set only by init; the lifecycle methods check it for null, while the property, account and
     * purchase methods pass it as it is.
     */
    public static Activity activity;

    public static void init(Activity mActivity){
        activity = mActivity;
        SharedPreferencesUtils spUtils = new SharedPreferencesUtils(mActivity, "app_data");
        AnalyticsControl.initAnalytics(mActivity.getApplication(), AnalyticsConsf.AdjustAppToken);
        // 0 means no install time yet: AnalyticsBridgeExtend.init below records it, so only the
        // first start of an install sends first_time_open.
        long install_time = (long) spUtils.get("installTime", 0l);
        if(install_time==0){
            AnalyticsControl.sendAdRevenueEvent("first_time_open",AnalyticsConsf.first_time_open_token,"");
        }
        AnalyticsControl.activeThinkingData(mActivity,GameConstants.thinking_key,false);
        AnalyticsBridgeExtend.init(mActivity);

    }

    public static void onStart() {
    }

    public static void onResume() {
         // Before init the field is null, so a lifecycle call made that early is dropped rather
         // than forwarded.
         if (activity != null) {
             AnalyticsControl.onResume();
             AnalyticsBridgeExtend.onResume(activity);
         }

    }

    public static void onPause() {
        if (activity != null) {
            AnalyticsControl.onPause();
            AnalyticsBridgeExtend.onPause(activity);
        }

    }

    public static void onStop() {
    }

    public static void onDestroy() {
        // Only AnalyticsControl is told of destruction; AnalyticsBridgeExtend gets resume and
        // pause but no destroy call.
        if (activity != null) {

            AnalyticsControl.onDestroy();
        }

    }



    public static void setAddedProperty(String property, int value) {

        AnalyticsControl.setAddedProperty(activity, property, value);
    }

    public static void setOnceProperty(String property, String value) {

        AnalyticsControl.setOnceProperty(activity, property, value);

    }

    public static void setAccount(String distinctId) {
        Log.i("==================","setAccount: "+distinctId);
            AnalyticsControl.setUserId(activity, distinctId);
        
    }

    public static void setAccountType(int type) {
    }
    public static String getUserDistinctId(  ) {

        return AnalyticsControl.getUserDistinctId(activity);
    }


    public static void setAccountName(String name) {
    }

    public static void setGender(int g) {
    }

    public static void setAge(int age) {
    }

    public static void setLevel(int level) {
    }

    public static void setGameServer(String s) {
    }


    public static void onReward(int count, String type) {
    }

    /**
     * Every event reaches sendEvent with the raw param string; the name checks below add extra
     * sends. For example "1Month" goes to sendEvent, sendFirebaseEvent and onStandardEvent, while
     * "completeBattle" goes to the first two only. The matches are case-sensitive, so
     * "completeBattle" and "completebattle_daily" are distinct names.
     */
    public static void onEvent(String eventname, String param) {
        AnalyticsControl.sendEvent(eventname, param);
        if(eventname.equals("adsRewardVideo") || eventname.equals("completeBattle")
        ||eventname.equals("login_d3")
        ||eventname.equals("login_totle_d3")
        ||eventname.equals("completebattle_10_h24")
        ||eventname.equals("adsReward_5_h24")
        ||eventname.equals("adsInterval_10_h24")
        ||eventname.equals("completebattle_10_d1")
        ||eventname.equals("adsReward_5_d1")
        ||eventname.equals("adsInterval_10_d1")
        ||eventname.equals("completebattle_6_h24")
        ||eventname.equals("adsReward_2_h24")
        ||eventname.equals("adsInterval_5_h24")
        ||eventname.equals("completebattle_6_d1")
        ||eventname.equals("adsReward_2_d1")
        ||eventname.equals("adsInterval_5_d1")
        ||eventname.equals("completebattle_daily")
        || eventname.equals("3DaysFree")
        || eventname.equals("1Month")
        || eventname.equals("12Month")
        || eventname.equals("SubscribeSuc")
        )
        {
            sendFirebaseEvent(eventname, param);
        }
        // These four subscription names are a subset of the list above, so they are sent through
        // all three paths.
        if(eventname.equals("3DaysFree") || eventname.equals("1Month") ||
                eventname.equals("12Month") || eventname.equals("SubscribeSuc"))
            onStandardEvent(eventname, param);

    }
    /**
     * The event carries no parameters, only an empty JSON object.
     */
    public static void onAdjustEvent(String event_token) {
        AnalyticsControl.sendAdjustEvent(event_token,"{}");
    }
    public static void onBegin(String event) {

    }

    public static void endTimedEvent(String event) {
    }

    public static void onCompleted(String event) {
    }

    public static void onFailed(String event, String reason) {
    }


    public static void onPurchase(String iapId, int price, int count) {
    }

    public static void onUse(String iapId, int count) {
    }

    /**
     * Turns a flat JSON object into a Bundle of string values. If parsing fails, the error is
     * printed and the event is still sent with the pairs read so far, which is an empty Bundle
     * when the param string itself cannot be parsed.
     */
    public static void sendFirebaseEvent(String eventname, String param){
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(param);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()){
                String key = keys.next();
                // getString turns numbers and booleans into text, so {"level":3,"timed":true}
                // yields level="3", and the boolean timed is read as "true" and dropped like the
                // string form; "timed":"false" is kept.
                String value = object.getString(key);
                // skip the "timed":"true" marker
                if(!key.equals("timed") || !value.equals("true"))
                    bundle.putString(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsControl.sendFirebaseEvent(eventname,bundle);
    }

    /**
     * Sends any event name, with none of the name checks onEvent applies.
     */
    public static void onFireBaseEvent(String eventname, String param) {
        sendFirebaseEvent(eventname, param);
    }

    public static void logPurchaseEvent(float price, String currencyCode,String event) {
        AnalyticsControl.sendPurchaseEvent(activity, AnalyticsConsf.in_app_purchase_token,price,currencyCode,event);
    }

    /**
     * Unlike sendFirebaseEvent, keeps every key, including "timed", and converts each value with
     * String.valueOf before handing the Bundle to sendFacebookEvent.
     */
    public static void onStandardEvent(String eventname, String param) {
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(param);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()){
                String key = keys.next();
                Object value = object.get(key);
                bundle.putString(key,String.valueOf(value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsControl.sendFacebookEvent(eventname,bundle);
    }


    public static void onChargeRequest(String orderID, String iapId,
                                       int currencyAmount, String currencyType, int virtualCurrencyAmount,
                                       String paymentType) {
    }

    public static void setUserProperty(String key, String value){
        AnalyticsControl.setUserProperty(activity, key, value);
    }

    /**
     * The whole string must parse as one JSON object; on a parse error nothing is sent.
     */
    public static void setUserProperties(String value){

        try {
            JSONObject object = new JSONObject(value);
            AnalyticsControl.setUserProperties(activity, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onChargeSuccess(String orderID) {
    }
}
