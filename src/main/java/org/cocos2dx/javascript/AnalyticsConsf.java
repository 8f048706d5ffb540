/*
 * Holds the string tokens AnalyticsBridge passes to AnalyticsControl for app start, purchases and
 * first open.
 */
package org.cocos2dx.javascript;

public class AnalyticsConsf {
    //Adjust   回传数据
    public static final String AdjustAppToken = "YOUR_ADJUST_APP_TOKEN";
    public static final String in_app_purchase_token = "xbmp8l";

    public static final String first_time_open_token = "1itb5x";    // "first_time_open",
    public static final String sdk_impression_ad_0_1_fba_token = "ocrjsk";

}
