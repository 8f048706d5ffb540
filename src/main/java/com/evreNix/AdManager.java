/*
 * Drives the app's ads from static state. init_ stores the activity, layout and banner listener.
 * start_ then fetches the ad config on a worker thread, parses each key's unit list into
 * AdInfoData and hands the result to onConfig on the UI thread. onConfig copies the settings for
 * AdUtil, has the shared AdViewModel build the views, registers the loader timer and tells the
 * config listeners. After that, each show, hide and ready call passes a position key such as
 * "interstitial", "openad", "banner" or "rewardvideo" to that model. Lifecycle calls are forwarded
 * to the model and to TimerManager.
 */
package com.evreNix;

import android.app.Activity;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.applovin.sdk.AppLovinSdk;
import com.custom.policy.Policy;
import com.evreNix.data.AdInfoData;
import com.evreNix.listener.OnCallbackListener;
import com.evreNix.listener.SdkInitializationListener;
import com.evreNix.model.AdViewModel;
import com.evreNix.utils.AdStorage;
import com.evreNix.utils.AdTypes;
import com.evreNix.utils.AdUtil;
import com.evreNix.view.adView.AdViewBase;
import com.evreNix.view.adView.CP;
import com.facebook.internal.plugin.R;
import com.plugins.lib.base.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 廣告管理類: what EvreNix forwards to. Fetches the ad config, builds the views through AdViewModel and
 * answers show, hide and ready per position key.
 */
public class AdManager {
    private static final String TAG = "EvreNix";
    /**
     * Public so that the views' bannerShowed and bannerHide can call it; the first init_ sets it.
     */
    public static BannerAdListener mBannerAdListener;
    /**
     * Read by AdViewBase.adRewarded and adRewardFailed, which do nothing while this is null.
     */
    public static RewardedVideoListener mRewardedVideoListener;
    /**
     * Told the config text at the end of onConfig; there is one listener, and a later setter call
     * replaces it.
     */
    private static ConfigConstantListener mConfigConstantListener;
    /**
     * Called with no arguments right after the config listener, once the views exist.
     */
    private static OnCallbackListener mDebugConfigConstantListener;
    private static Activity mActivity;
    private static RelativeLayout mLayout;
    /**
     * One model for the process; every show, hide, ready and lifecycle call goes through it.
     */
    private static final AdViewModel mAdViewModel = new AdViewModel();
    private static boolean mUseTestServer;
    private static boolean mAdaptiveBanner;
    private static String mTestDevice;
    private static String mAdmobTestDevice;
    /**
     * Stays "{}" until a config object arrives, then holds that object's JSON text.
     */
    private static String mConfigConstant = "{}";

    /**
     * The loader: each tick, every full-screen view without a usable ad bids, then loads.
     */
    private static final TimerAbstract mLoader = new TimerAbstract() {
        @Override
        public void onUpdateTimer() {
            // false loads both full-screen types on each tick: interstitial (openad included) and
            // rewardvideo.
            runLoader(false);
        }
    };

    /**
     * Must run before start_, which reads mActivity and mLayout. Storage and the timer manager are
     * set up here so that the views and the loader have them.
     */
    public static void init_(Activity activity, RelativeLayout layout, boolean isLandscape, BannerAdListener listener) {
        mActivity = activity;
        mLayout = layout;
        mBannerAdListener = listener;
        AdStorage.init(activity);
        TimerManager.init();
    }

    /**
     * Initialises AppLovin MAX with the SDK key, then tells the listener.
     */
    public static void init_(Activity activity, final SdkInitializationListener listener, String sdkKey) {
        // The caller's listener is called from the AppLovin callback and must not be null.
        AppLovinSdk.getInstance(sdkKey, activity).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                listener.onSdkInitialized();
            }
        });
    }

    public static void setAppInfo_(String shopUrl) {
        // readConfig takes the config's shopUrl only while this is empty, so a URL set here before
        // start_ wins.
        AdUtil.mShopUrl = shopUrl;
    }

    /**
     * Read only when start_ builds the URL, so this must be called before start_.
     */
    public static void useTestServer_() {
        mUseTestServer = true;
    }

    /**
     * start_ sends each id as a query parameter only when it is non-null.
     */
    public static void setTestDevice_(String testDevice, String admobTestDevice) {
        mTestDevice = testDevice;
        mAdmobTestDevice = admobTestDevice;
    }

    /**
     * Fetches the ad config off the UI thread, then builds the ad views on it.
     */
    public static void start_() {
        // Example: package com.example.game with testDevice abc gives the server URL plus
        // ?package=com.example.game&testDevice=abc, and Uri.Builder encodes each value.
        Uri.Builder builder = Uri.parse(mActivity.getString(mUseTestServer ? R.string.evrenix_test_server
                : R.string.evrenix_server)).buildUpon().appendQueryParameter("package", mActivity.getPackageName());
        if (mTestDevice != null) {
            builder.appendQueryParameter("testDevice", mTestDevice);
        }
        if (mAdmobTestDevice != null) {
            builder.appendQueryParameter("admobTestDevice", mAdmobTestDevice);
        }
        final String url = builder.build().toString();
        // Android does not allow network calls on the UI thread, so the request runs on a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each give up after 10 s; the exception then lands in the
                    // catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token.
                    final JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                    final HashMap<String, List<AdInfoData>> ads = new HashMap<>();
                    // Expects {"ads": {key: [unit, ...]}, "config": {...}}. A missing "ads" object
                    // throws and is logged, and no view is built.
                    JSONObject units = json.getJSONObject("ads");
                    Iterator<String> keys = units.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray array = units.getJSONArray(key);
                        List<AdInfoData> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(new AdInfoData(array.getJSONObject(i)));
                        }
                        ads.put(key, list);
                    }
                    // Views and listeners are touched on the UI thread; json and ads are final so
                    // that the Runnable can capture them.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onConfig(json.optJSONObject("config"), ads);
                        }
                    });
                } catch (Exception e) {
                    // Any failure ends the fetch here. onConfig never runs, so there are no views,
                    // no loader and no listener call.
                    Log.i(TAG, "config not fetched from " + url + ": " + e);
                }
            }
        }).start();
    }

    private static void onConfig(JSONObject config, HashMap<String, List<AdInfoData>> ads) {
        // Without a config object, mConfigConstant stays "{}" and AdUtil keeps its defaults.
        if (config != null) {
            mConfigConstant = config.toString();
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as a string: optString turns numbers into text, and
                // AdUtil's getFloat parses them back.
                CP.config.put(key, config.optString(key));
            }
            // Settings are read before the views are created, so they are in place when
            // createAdView runs.
            AdUtil.readConfig();
        }
        mAdViewModel.createAdView(ads, mActivity, mLayout, false);
        // Registered after the views exist, so the first tick already finds them in getAdViewMaps.
        TimerManager.registerTimer(mLoader);
        if (mConfigConstantListener != null) {
            mConfigConstantListener.onConfigConstant(mConfigConstant);
        }
        if (mDebugConfigConstantListener != null) {
            mDebugConfigConstantListener.onCallback();
        }
    }

    /**
     * Example: with keys openad, banner and rewardvideo, false loads the openad and rewardvideo
     * views and true loads only rewardvideo. Banner-like keys are never loaded here.
     */
    private static void runLoader(boolean rewardVideoOnly) {
        for (Map.Entry<String, List<AdViewBase>> entry : mAdViewModel.getAdViewMaps().entrySet()) {
            // openad maps to interstitial, so open ads load like interstitials.
            String type = AdTypes.getAdType(entry.getKey());
            if (AdTypes.shouldUseLoader(type) && (!rewardVideoOnly || "rewardvideo".equals(type))) {
                for (AdViewBase viewBase : entry.getValue()) {
                    viewBase.loadWithBidding();
                }
            }
        }
    }

    public static String getConfigConstant_() {
        return mConfigConstant;
    }

    public static void setConfigConstantListener_(ConfigConstantListener listener) {
        mConfigConstantListener = listener;
    }

    public static void setDebugConfigConstantListener_(OnCallbackListener listener) {
        mDebugConfigConstantListener = listener;
    }

    public static void setRewardedAdListener_(RewardedVideoListener listener) {
        mRewardedVideoListener = listener;
    }

    /**
     * Returns the indexes, in getAdViewSortedList order, of the reward views whose isReady is the
     * string "true". An empty list means none is ready.
     */
    public static ArrayList<Integer> checkRewardReadyAds_() {
        ArrayList<Integer> ready = new ArrayList<>();
        List<AdViewBase> list = mAdViewModel.getAdViewSortedList("rewardvideo");
        for (int i = 0; i < list.size(); i++) {
            if ("true".equals(list.get(i).isReady())) {
                ready.add(i);
            }
        }
        return ready;
    }

    public static void loadRewardVideo_() {
        runLoader(true);
    }

    public static boolean isAdReady_(String adPos) {
        return mAdViewModel.isAdReady(adPos);
    }

    /**
     * Shows the view that wins the bidding of this key.
     */
    private static boolean show(String key, Object[] params, String adScene) {
        // null means no view was picked for the key. A true result only means showAd was called,
        // not that an ad appeared.
        AdViewBase viewBase = mAdViewModel.getRandomAdView(key);
        if (viewBase == null) {
            return false;
        }
        // The scene is set before showAd so that tracking during the show carries it; it stays set
        // until the next show.
        viewBase.setAdScene(adScene);
        viewBase.showAd(params);
        return true;
    }

    public static boolean showInterstitialAD_() {
        return show("interstitial", null, "");
    }

    public static boolean showInterstitialAD_(String position, int backHex, int time) {
        // The array reaches the view unchanged: index 1 is the mask colour and index 2 the mask
        // time in ms, as showMaskBeforeAd reads them.
        return show("interstitial", new Object[]{position, backHex, time}, "");
    }

    public static boolean showInterstitialADWithAdScene_(String adScene) {
        return show("interstitial", null, adScene);
    }

    public static boolean showInterstitialADWithAdScene_(String position, int backHex, int time, String adScene) {
        return show("interstitial", new Object[]{position, backHex, time}, adScene);
    }

    public static boolean showOpenAd_() {
        return show("openad", null, "");
    }

    public static boolean showOpenAd_(String position) {
        return show("openad", new Object[]{position}, "");
    }

    public static boolean showOpenAdWithAdScene_(String adScene) {
        return show("openad", null, adScene);
    }

    public static boolean showOpenAdWithAdScene_(String position, String adScene) {
        return show("openad", new Object[]{position}, adScene);
    }

    public static boolean showRewardVideo_() {
        return show("rewardvideo", null, "");
    }

    public static boolean showRewardVideo_(String position) {
        return show("rewardvideo", new Object[]{position}, "");
    }

    public static boolean showRewardVideoWithAdScene_(String position, String adScene) {
        return show("rewardvideo", new Object[]{position}, adScene);
    }

    public static boolean showRewardVideoWithAdScene_(String adScene) {
        return show("rewardvideo", null, adScene);
    }

    /**
     * Shows the winning view of a banner-like key with its gravity: on the key's stack, or directly, hiding the
     * others of the key.
     */
    private static void showBanner(String key, String gravity, boolean stack) {
        AdViewBase viewBase = mAdViewModel.getRandomAdView(key);
        if (viewBase == null) {
            return;
        }
        Object[] params = new Object[]{gravity};
        if (stack) {
            // With stack, the model decides what happens to the other views of the key.
            mAdViewModel.showAdWithStack(key, viewBase, params);
            return;
        }
        // Without stack, every other view of the key is hidden first, so only the winner stays on
        // screen.
        for (AdViewBase other : mAdViewModel.getAdViewMap(key)) {
            if (other != viewBase) {
                other.hideAd();
            }
        }
        viewBase.showAd(params);
    }

    private static void hideBanner(String key, boolean stack) {
        // Stack hiding is left to the model; without stack, every view of the key is hidden.
        if (stack) {
            mAdViewModel.hideAdWithStack(key);
            return;
        }
        for (AdViewBase viewBase : mAdViewModel.getAdViewMap(key)) {
            viewBase.hideAd();
        }
    }

    public static void showInGameAD_(String vertical) {
        showBanner("ingame", vertical, false);
    }

    public static void hiddenInGameAD_() {
        hideBanner("ingame", false);
    }

    public static void showBottomADBanner_(String gravity, boolean stack) {
        showBanner("banner", gravity, stack);
    }

    public static void hiddenBottomADBanner_(boolean stack) {
        hideBanner("banner", stack);
    }

    public static void showNativeADBanner_(String gravity, boolean stack) {
        showBanner("native", gravity, stack);
    }

    public static void hiddenNativeADBanner_(boolean stack) {
        hideBanner("native", stack);
    }

    public static void hiddenAllAds_() {
        mAdViewModel.hiddenAllAds();
    }

    /**
     * @param params the offset of the menu, as an Integer
     */
    public static void showNativeMenuAd_(Object[] params) {
        // The boolean result is dropped, so callers check isNativeMenuReady_ first.
        show("native_menu", params, "");
    }

    public static void hiddenNativeMenuAd_() {
        hideBanner("native_menu", false);
    }

    public static boolean isInterstitialReady_() {
        // Each ready check asks the model by key; openad has its own key even though it loads as
        // an interstitial.
        return mAdViewModel.isAdReady("interstitial");
    }

    public static boolean isOpenAdReady_() {
        return mAdViewModel.isAdReady("openad");
    }

    public static boolean isBannerReady_() {
        return mAdViewModel.isAdReady("banner");
    }

    public static boolean isNativeBannerReady_() {
        return mAdViewModel.isAdReady("native");
    }

    public static boolean isNativeMenuReady_() {
        return mAdViewModel.isAdReady("native_menu");
    }

    public static boolean isRewardVideoReady_() {
        return mAdViewModel.isAdReady("rewardvideo");
    }

    public static boolean isInGameReady_() {
        return mAdViewModel.isAdReady("ingame");
    }

    public static boolean personalizedAds_() {
        return Policy.isPersonalized();
    }

    public static void setPersonalizedAds(boolean personalized) {
        Policy.setPersonalized(personalized);
    }

    /**
     * @return the banner height in px; an adaptive banner is a 320x50 banner scaled to the screen width
     */
    public static int getBannerHeight() {
        if (mAdaptiveBanner) {
            // Multiplying before dividing keeps integer precision: a width of 1080 px gives 54000
            // / 320 = 168 px.
            return mActivity.getResources().getDisplayMetrics().widthPixels * 50 / 320;
        }
        return (int) mActivity.getResources().getDimension(R.dimen.banner_size_height);
    }

    public static void useAdaptiveBanner_() {
        mAdaptiveBanner = true;
    }

    public static void onStart_() {
        mAdViewModel.onStart();
    }

    public static void onStop_() {
        mAdViewModel.onStop();
    }

    public static void onResume_() {
        TimerManager.resume();
        mAdViewModel.onResume();
    }

    public static void onPause_() {
        TimerManager.pause();
        mAdViewModel.onPause();
    }

    /**
     * Releases every view and the timer.
     */
    public static void onDestroy_() {
        // Views are destroyed before the timer manager, and each view's base onDestroy unregisters
        // its own timer.
        mAdViewModel.onDestroy();
        TimerManager.destory();
    }
}
