/*
 * Holds one ad unit parsed from the config JSON, with defaults for missing fields: empty name and
 * id, price 0, weight 1, fill 0 and timer 0.
 */
package com.evreNix.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One ad unit of the config: {"name","adId","price","weight","fill","timer"}.
 */
public class AdInfoData {
    private final String mName;
    private final String mAdId;
    private final double mPrice;
    private final int mWeight;
    private final int mFill;
    private final int mTimer;

    public AdInfoData(JSONObject json) {
        mName = json.optString("name");
        mAdId = json.optString("adId");
        mPrice = json.optDouble("price", 0);
        mWeight = json.optInt("weight", 1);
        mFill = json.optInt("fill", 0);
        mTimer = json.optInt("timer", 0);
    }

    public String getName() {
        return mName;
    }

    public String getAdId() {
        return mAdId;
    }

    public double getPrice() {
        return mPrice;
    }

    public int getWeight() {
        return mWeight;
    }

    public int getFill() {
        return mFill;
    }

    public int getTimer() {
        return mTimer;
    }

    /**
     * Example: {"name":"admob"} without adId is not available, because the empty id fails the
     * check.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mAdId);
    }
}
