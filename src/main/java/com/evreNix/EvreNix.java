package com.evreNix;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evreNix.listener.OnCallbackListener;
import com.evreNix.listener.SdkInitializationListener;
import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.custom.policy.Policy;

import java.util.ArrayList;

/**
 * 廣告調用類
 */
@SuppressWarnings("all")
public class EvreNix {

    /**
     * Position keys for the show methods that take a position string.
     */
    public static final String ADPOS_BOTTOM = "bottom";
    public static final String ADPOS_BOTTOM_LEFT = "bottom_left";
    public static final String ADPOS_BOTTOM_RIGHT = "bottom_right";
    public static final String ADPOS_TOP = "top";
    public static final String ADPOS_TOP_LEFT = "top_left";
    public static final String ADPOS_TOP_RIGHT = "top_right";
    public static final String ADPOS_NONE = "none";


    /**
    *  初始化SDK
    * @param :
     * @param activity : activity
     * @param layout: 放置在Layout
     * @param isLandscape: 是否為橫向
    * @return :
    * @exception:
    */
    public static void init(Activity activity, RelativeLayout layout, boolean isLandscape){
        // Same as the four-argument form, but with no banner listener.
        init(activity, layout,isLandscape,null);
    }

    /**
     *  初始化SDK
     * @param :
     * @param activity : activity
     * @param layout : 放置在Layout
     * @param isLandscape : 是否为横向
     * @param listener:監聽器
     * @return : void
     * @exception:
     */
    public static void init(Activity activity, RelativeLayout layout, boolean isLandscape,BannerAdListener listener){

        // AdManager and Policy both receive this same activity, so callers need only this one call
        // to set up both.
        AdManager.init_(activity, layout, isLandscape,listener);
        Policy.init(activity);
    }

    /**
     *  初始化AppLovin MAX
     * @param activity : activity
     * @param listener : 初始化完成後的回調
     * @param sdkKey : MAX SDK key
     * @return : void
     */
    public static void init(Activity activity, SdkInitializationListener listener, String sdkKey){
        AdManager.init_(activity, listener, sdkKey);
    }

    /**
     *  設置商店地址
     * @param shopUrl : app的商店地址
     * @return : void
     */
    public static void setAppInfo(String shopUrl){ AdManager.setAppInfo_(shopUrl); }

    /**
     *  開始使用
     * @param :
     * @return : void
     */
    public static void start() {AdManager.start_(); }

    /**
     *  使用測試伺服器
     * @param :
     * @return : void
     */
    public static void useTestServer(){AdManager.useTestServer_();}

    /**
     *  設置測試機識別碼
     * @param :
     * @param st : 測試設備識別碼
     * @param admobSt : AdMob識別碼
     * @return : void
     */
    public static void setTestDevice(String st, String admobSt){
        AdManager.setTestDevice_(st,admobSt);
    }

    /**
     * 獲取伺服器設置
     *
     * @return : app設置伺服器資料
     */
    public static String getConfigConstant(){ return AdManager.getConfigConstant_(); }

    /**
     *  app設置伺服器資料listener
     * @param :
     * @param listener : listener
     * @return : void
     */
    public static void setConfigConstantListener(ConfigConstantListener listener){
        AdManager.setConfigConstantListener_(listener);
    }

    /**
     *  app設置伺服器資料挑選後的資料
     * @param :
     * @param listener : listener
     * @return : void
     */
    public static void setDebugConfigConstantListener(OnCallbackListener listener) {
        AdManager.setDebugConfigConstantListener_(listener);
    }

    /**
    *  Get the reward broadcasting listener (Only for video)
    * @param :
     * @param listener : listener
    * @return : void
    */
    public static void setRewardedAdListener(RewardedVideoListener listener){
        AdManager.setRewardedAdListener_(listener);
    }

    /**
     *  判断廣告是否准备好
     * @param :
     * @return : (array, Advertising sequence)广告順序
     */
    public static ArrayList<Integer> checkRewardReadyAds() {
        // Returns AdManager's list unchanged; its order is the ad sequence named in the doc above.
        return AdManager.checkRewardReadyAds_();
    }

    /**
     *  加载影片
     * @param :
     * @return : void
     */
    public static void loadRewardVideo() {
        AdManager.loadRewardVideo_();
    }

    // ***********************廣告調用接口************************

    /**
    *  判断廣告是可用
    * @param :
     * @param adPos : 廣告位置key
    * @return : true or false（廣告是否可用）
    * @exception:
    */
    public static boolean isAdReady(String adPos) {
        return AdManager.isAdReady_(adPos);
    }

    // Interstitial

    /**
     *  to show Interstitial Ad
     * @param :
     * @return : true for success to show AD / false for out of times to trying to show ad
     */
    public static boolean showInterstitialAD(){
        // This overload leaves position, background colour and time to AdManager.
        return AdManager.showInterstitialAD_();
    }

    /**
     *  to show Interstitial Ad
     * @param :
     * @param position : vertical
     * @param backHex : background color
     * @param time : time
     * @return : true to show AD / false for error
     */
    public static boolean showInterstitialAD(String position, int backHex, int time){
       return AdManager.showInterstitialAD_(position, backHex, time);
    }

    /**
     *  to show Interstitial Ad with AdScene
     * @param :
     * @param adScene : adScene for ad tracker
     * @return : true for  success to show AD / false for out of times to trying to show ad
     */
    public static boolean showInterstitialADWithAdScene(String adScene){
        return AdManager.showInterstitialADWithAdScene_(adScene);
    }

    /**
     *  to show Interstitial Ad with AdScene
     * @param :
     * @param position : vertical
     * @param backHex : background color
     * @param time : time
     * @param adScene : adScene for ad tracker
     * @return : true for  success to show AD / false for out of times to trying to show ad
     */
    public static boolean showInterstitialADWithAdScene(String position, int backHex, int time, String adScene) {
        return AdManager.showInterstitialADWithAdScene_(position, backHex, time, adScene);
    }

    // OpenAd

    /**
     *  to show ADOPenAd
     * @param :
     * @return : true for success to show AD / false for out of times to trying to show ad
     */
    public static boolean showOpenAd() {
        return AdManager.showOpenAd_();
    }

    /**
     *  to show ADOPenAd
     * @param(string):AD position [top/ top_left/ top_right/ buttom / buttom_left/ buttom_right]
     * @return : true for success to show AD / false for out of times to trying to show ad
     */
    public static boolean showOpenAd(String position) {
        return AdManager.showOpenAd_(position);
    }

    /**
     *  to show ADOPenAd with AdScene
     * @param :
     * @param adScene : adScene for ad tracker
     * @return : true for success to show AD / false for out of times to trying to show ad
     */
    public static boolean showOpenAdWithAdScene(String adScene){ return AdManager.showOpenAdWithAdScene_(adScene); }

    /**
     *  to show ADOPenAd with AdScene
     * @param:
     * @param(string)position : vertical [top/ top_left/ top_right/ buttom / buttom_left/ buttom_right]
     * @param adScene : adScene for ad tracker
     * @return : true for success to show AD / false for out of times to trying to show ad
     */
    public static boolean showOpenAdWithAdScene(String position, String adScene){
        return AdManager.showOpenAdWithAdScene_(position, adScene);
    }

    // InGameAD

    /**
     * 顯示InGameAd
     *
     * @param: AD offset
     */
    public static void showInGameAD(String vertical) {
        AdManager.showInGameAD_(vertical);
    }

    /**
     *  隐藏InGameAd
     * @param :
     * @return : void
     */
    public static void hiddenInGameAD(){
        AdManager.hiddenInGameAD_();
    }

    // Banner

    /**
     *  显示BottomAdBanner
     * @param :
     * @param gravity : gravity
     * @return : void
     */
    public static void showBottomADBannar(String gravity) { AdManager.showBottomADBanner_(gravity, false);}

    /**
     *  隐藏BottomAdBanner
     * @param :
     * @return : void
     */
    public static void hiddenBottomADBannar(){AdManager.hiddenBottomADBanner_(false);}

    /**
     *  显示BottomAdBanner，回退后显示上一个BottomAdBanner
     * @param :
     * @param gravity : gravity
     * @return : void
     */
    public static void showBannarWithStack(String gravity) {AdManager.showBottomADBanner_(gravity, true);}

    /**
     *  隐藏BottomAdBanner，回退显示，上一个BottomAdBanner
     * @param :
     * @return : void
     */
    public static void hiddenBannarWithStack() {AdManager.hiddenBottomADBanner_(true);}

    /**
     * 显示原生廣告BottomBanner
     * @param: gravity
     */
    public static void showNativeADBannar(String gravity) {AdManager.showNativeADBanner_(gravity, false);}

    /**
     *  隐藏原生廣告BottomBanner
     * @param :
     * @return : void
     */
    public static void hiddenNativeADBannar() {AdManager.hiddenNativeADBanner_(false);}

    /**
     * show原生广告BottomBanner，回退后显示上一个BottomBanner
     *
     * @param: gravity
     */
    public static void showNativeBannarWithStack(String gravity){AdManager.showNativeADBanner_(gravity, true);}

    /**
     * 隐藏原生广告BottomBanner，回退显示上一个BottomBanner
     *
     * @param :
     */
    public static void hiddenNativeBannarWithStack(){AdManager.hiddenNativeADBanner_(true);}

    /**
     *  隐藏所有广告
     * @param :
     * @return : void
     */
    public static void hiddenAllAds() {
        AdManager.hiddenAllAds_();
    }

    // NativeMenuAd

    /**
     *to show NativeMenu AD
     * @param: offset
     */
    public static void showNativeMenuAd(int offset) {
        // The offset is wrapped in a one-element array because AdManager takes the generic
        // Object[] parameter form.
        AdManager.showNativeMenuAd_(new Object[]{offset});
    }

    /**
     * hidden NativeMenu AD
     *
     * @param:
     */
    public static void hiddenNativeMenuAd() {
        AdManager.hiddenNativeMenuAd_();
    }

    // RewardAd

    /**
     * to show rewarded ad with AD position
     *
     * @param(string):AD position [top/top_left/top_right/bottom /bottom_left/bottom_right]
     * @return : true for success to show AD / false for show ad failed
     */
    public static boolean showRewardVideo(String position) {
       return AdManager.showRewardVideo_(position);
    }

    /**
     * to show rewarded ad
     *
     * @return : true for success to show AD / false for show ad failed
     */
    public static boolean showRewardVideo(){
        return AdManager.showRewardVideo_();
    }

    /**
     * to show rewarded ad with Scene and position
     *
     * @param(string):AD position [top/top_left/top_right/bottom /bottom_left/bottom_right]
     * @param adScene : adScene for ad tracker
     * @return : true for  success to show AD / false for out of times to trying to show ad
     */
    public static boolean showRewardVideoWithAdScene(String position, String adScene){
        return AdManager.showRewardVideoWithAdScene_(position, adScene);
    }

    /**
     * to show rewarded ad with Scene
     *
     * @param adScene : adScene for ad tracker
     * @return : true for success to show AD / false for out of times to trying to show ad
     */
    public static boolean showRewardVideoWithAdScene(String adScene){
        return AdManager.showRewardVideoWithAdScene_(adScene);
    }

    // ADReady

    /**
     * to check the Interstitial Ad is ready for display
     *
     * @param :
     * @return : 是否大廣告可以顯示
     */
    public static boolean isInterstitialReady(){ return AdManager.isInterstitialReady_();}

    /**
     * to check the ADOpenAd is ready for display
     *
     * @param :
     * @return : 是否大廣告可以顯示
     */
    public static boolean isOpenAdReady() { return AdManager.isOpenAdReady_(); }

    /**
     * to check the banner is ready for display
     *
     * @param :
     * @return : 是否banner可以顯示
     */
    public static boolean isBannerReady() { return AdManager.isBannerReady_(); }

    /**
     * to check the native banner is ready for display
     *
     * @param :
     * @return : 是否原生banner可以顯示
     */
    public static boolean isNativeBannerReady() { return AdManager.isNativeBannerReady_(); }

    /**
     * to check the NativeMenu Ad is ready for display
     *
     * @param :
     * @return : 是否原生menu可以顯示
     */
    public static boolean isNativeMenuReady() { return AdManager.isNativeMenuReady_(); }

    /**
     * to check the video is ready for display
     *
     * @param :
     * @return : 是否video可以顯示
     */
    public static boolean isRewardVideoReady() { return AdManager.isRewardVideoReady_(); }

    /**
    *  Check if InGameAD could be Showed
    * @param :
    * @return : inGameAD是否可以顯示
    */
    public static boolean isInGameReady(){
        return AdManager.isInGameReady_();
    }

    /**
     * Check if the ads are personalized
     *
     * @return : (boolean)
     */
    public static boolean personalizedAds(){
        return AdManager.personalizedAds_();
    }

    /**
     * to set the ads with personalized[针对]
     *
     * @param personalized : Is this ad with personalized?
     */
    public static void setPersonalizedAds(boolean personalized){
        AdManager.setPersonalizedAds(personalized);
    }

    public static int getBannerHeight(){
        return AdManager.getBannerHeight();
    }
    public static void useAdaptiveBanner(){AdManager.useAdaptiveBanner_();}



    /**
     *  onActivity 對應生命週期
     */

    public static void onStart() {
        // Call each of these from the host Activity's matching lifecycle callback; each one only
        // forwards to AdManager.
        AdManager.onStart_();
    }
    public static void onStop() { AdManager.onStop_();}
    public static void onResume() {
        AdManager.onResume_();
    }
    public static void onPause() {
        AdManager.onPause_();
    }
    public static void onDestroy() {
        AdManager.onDestroy_();
    }


}
