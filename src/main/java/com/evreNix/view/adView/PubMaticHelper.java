/*
 * Sets up the PubMatic OpenWrap SDK with the app's store URL from AdUtil.mShopUrl. init is
 * synchronized and guarded by mInited so repeated calls set the application info only once.
 * destroy clears the flag so the next init sets it again.
 */
package com.evreNix.view.adView;

import android.text.TextUtils;

import com.evreNix.utils.AdUtil;
import com.plugins.lib.base.Tools;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class PubMaticHelper {
    static boolean support(){
        return Tools.canGetClass("com.pubmatic.sdk.common.OpenWrapSDK") && !TextUtils.isEmpty(AdUtil.mShopUrl);
    }

    private volatile static boolean mInited;
    public synchronized static void init(){
        if(mInited)return;
        mInited = true;
        POBApplicationInfo applicationInfo = new POBApplicationInfo();
        try {
            applicationInfo.setStoreURL(new URL(AdUtil.mShopUrl));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo);
    }

    static void destroy() {
        mInited = false;
    }


}
