package com.evreNix.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evreNix.EvreNix;
import com.evreNix.view.adView.CP;

/**
 * Settings read from the config, and the placing of the ad layouts.
 */
public class AdUtil {
    public static String mShopUrl = "";
    /**
     * Ticks (seconds) between banner reloads.
     */
    public static int mBannerRefreshTime = 30;
    /**
     * Shows of one native menu ad before the next one is swapped in.
     */
    public static int mNativeShowCount = 3;
    /**
     * Seconds the mask covers the layout before a full-screen ad.
     */
    public static float mInterstitialCoverTime = 1.5f;

    /**
     * Takes the settings from CP.config once the config has arrived.
     */
    public static void readConfig() {
        mBannerRefreshTime = (int) getFloat("bannerRefreshTime", mBannerRefreshTime);
        mNativeShowCount = (int) getFloat("nativeRefreshInterval", mNativeShowCount);
        mInterstitialCoverTime = getFloat("InterstitialCoverTime", mInterstitialCoverTime);
        if (TextUtils.isEmpty(mShopUrl) && CP.config.get("shopUrl") != null) {
            mShopUrl = CP.config.get("shopUrl");
        }
    }

    /**
     * @return how long a loaded ad of this type may be kept, in ms
     */
    public static long getDiscardTime(String type) {
        String name = "banner".equals(type) ? "discardBanner"
                : "interstitial".equals(type) ? "discardInterstitial"
                : "rewardvideo".equals(type) ? "discardRewardVideo"
                : "native_menu".equals(type) ? "discardMenu" : "discardNative";
        return (long) (getFloat(name, 1800) * 1000);
    }

    private static float getFloat(String name, float defaultValue) {
        try {
            return Float.parseFloat(CP.config.get(name));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Places a banner layout by gravity: top or bottom, left, right or centred; "none" hides it.
     */
    public static void calculateBottomAdHidden(Activity activity, RelativeLayout layout, String from) {
        if (layout == null) {
            return;
        }
        if (TextUtils.isEmpty(from) || EvreNix.ADPOS_NONE.equals(from)) {
            layout.setVisibility(View.GONE);
            return;
        }
        boolean top = from.startsWith(EvreNix.ADPOS_TOP);
        boolean left = from.endsWith("left");
        boolean right = from.endsWith("right");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, top ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, top ? 0 : RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, left ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, right ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, left || right ? 0 : RelativeLayout.TRUE);
        layout.setLayoutParams(params);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the native menu layout deltaY px from the top; "none" hides it.
     */
    public static void calculateNativeMenuADHidden(RelativeLayout layout, int deltaY, String from) {
        if (EvreNix.ADPOS_NONE.equals(from)) {
            layout.setVisibility(View.GONE);
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        params.topMargin = deltaY;
        layout.setLayoutParams(params);
        layout.setVisibility(View.VISIBLE);
    }
}
