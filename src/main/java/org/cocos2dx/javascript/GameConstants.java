/*
 * Holds static settings; AnalyticsBridge.init reads thinking_key.
 */
package org.cocos2dx.javascript;

public class GameConstants {
    public static String channel_type = "normal";

    public static String thinking_key = "YOUR_THINKING_DATA_APP_ID";

}
