package com.evreNix.utils;

import com.evreNix.data.AdInfoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User history and the AdMob units that may be used, per type.
 */
public class UserValueUtils {
    public static JSONObject mCurrentInterstitial = new JSONObject();
    public static JSONObject mCurrentRewardVideo = new JSONObject();
    public static JSONObject mCurrentBanner = new JSONObject();

    /**
     * A user with an earlier recorded start is a past user; this start is then recorded.
     */
    public static void handleHistoryData() {
        AdStorage.pastUser = AdStorage.getLong("lastStart") != 0;
        AdStorage.putLong("lastStart", System.currentTimeMillis());
    }

    /**
     * Fills the use lists with the AdMob unit ids of the interstitial, reward video and banner keys.
     */
    public static void handleAdmobId(HashMap<String, List<AdInfoData>> hashMap) {
        mCurrentInterstitial = new JSONObject();
        mCurrentRewardVideo = new JSONObject();
        mCurrentBanner = new JSONObject();
        for (Map.Entry<String, List<AdInfoData>> entry : hashMap.entrySet()) {
            String type = AdTypes.getAdType(entry.getKey());
            JSONObject useList = "interstitial".equals(type) ? mCurrentInterstitial
                    : "rewardvideo".equals(type) ? mCurrentRewardVideo
                    : "banner".equals(type) ? mCurrentBanner : null;
            if (useList == null) {
                continue;
            }
            for (AdInfoData info : entry.getValue()) {
                if (info.getName().toLowerCase().startsWith("admob")) {
                    try {
                        useList.put(info.getAdId(), info.getName());
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }
}
