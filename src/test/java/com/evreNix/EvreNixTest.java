/*
 * Drives the ad SDK end to end under Robolectric. Each test starts AppActivity against a local
 * ConfigServer, or none, and lets scheduled work run with Launcher.run. It then calls the EvreNix
 * API and checks the result in views, log lines, listener events and the private AdManager state
 * read by reflection. restart tears the activity down and starts again against the same server.
 * tearDown destroys the activity, stops the server and resets AdManager's statics, so no test
 * depends on another's order.
 */
package com.evreNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.evreNix.listener.OnCallbackListener;
import com.evreNix.model.AdViewModel;
import com.evreNix.view.adView.AdViewBase;
import com.facebook.internal.plugin.R;
import com.mopub.common.MoPub;
import com.plugins.lib.base.Log;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.smaato.sdk.banner.widget.BannerView;

import net.pubnative.lite.sdk.views.HyBidBannerAdView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ConfigServer;
import org.cocos2dx.javascript.Launcher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each of the ad SDK's calls, run from the start (AppActivity with the config server stand-in) through EvreNix.
 */
@RunWith(RobolectricTestRunner.class)
public class EvreNixTest {
    /**
     * Started on first need and kept through restart, so both starts in one test see the same
     * server.
     */
    private ConfigServer server;
    private ActivityController<AppActivity> controller;
    /**
     * Listener callbacks in arrival order, so tests can assert both content and sequence.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * setup() drives the activity to resumed and visible, then two runs let startup work finish
     * before any assertion, and debug logging is switched on for the logged helper to read.
     */
    private void start(boolean withServer) throws Exception {
        // With withServer false and no server yet, nothing answers the config request, which gives
        // the server-down case; a server left from an earlier start is kept either way.
        if (withServer && server == null) {
            server = ConfigServer.start();
        }
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        Launcher.run(2);
        Log.setDebug(true);
    }

    /**
     * AdManager statics are not reset here, only in tearDown, so settings made before the restart
     * carry into the second start.
     */
    private void restart() throws Exception {
        controller.pause().stop().destroy();
        start(true);
    }

    @After
    public void tearDown() {
        // The controller must be live here, which is why the destroy test builds a new one at its
        // end.
        controller.pause().stop().destroy();
        if (server != null) {
            server.stop();
        }
        // AdManager keeps these in static fields that outlive one activity: listeners and test
        // devices go back to null, the config string to {} and both flags to false.
        for (String field : new String[]{"mConfigConstantListener", "mDebugConfigConstantListener", "mTestDevice",
                "mAdmobTestDevice", "mRewardedVideoListener", "mBannerAdListener"}) {
            ReflectionHelpers.setStaticField(AdManager.class, field, null);
        }
        ReflectionHelpers.setStaticField(AdManager.class, "mConfigConstant", "{}");
        ReflectionHelpers.setStaticField(AdManager.class, "mUseTestServer", false);
        ReflectionHelpers.setStaticField(AdManager.class, "mAdaptiveBanner", false);
    }

    /**
     * Depth first, parent before children and the root included, so get(0) is the first match in
     * layout order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private View screen() {
        return controller.get().findViewById(android.R.id.content);
    }

    /**
     * Matches only lines under tag EvreNix by their start and their end, so the middle, such as an
     * ad id, may vary.
     */
    private static boolean logged(String start, String end) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EvreNix")) {
            if (item.msg.startsWith(start) && item.msg.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> adIds(String key) {
        // The model is private and static, so it is read by reflection; the ids come back in the
        // model's list order for that position.
        AdViewModel model = ReflectionHelpers.getStaticField(AdManager.class, "mAdViewModel");
        List<String> ids = new ArrayList<>();
        for (AdViewBase view : model.getAdViewMap(key)) {
            ids.add(view.getAdId());
        }
        return ids;
    }

    @Test
    public void configFromServerReachesTheGameAndBuildsTheViews() throws Exception {
        // Both listeners are set before start so the config callback fired during startup is
        // heard.
        EvreNix.setConfigConstantListener(new ConfigConstantListener() {
            @Override
            public void onConfigConstant(String config) {
                heard.add(config);
            }
        });
        EvreNix.setDebugConfigConstantListener(new OnCallbackListener() {
            @Override
            public void onCallback() {
                heard.add("debug");
            }
        });
        start(true);
        assertEquals("/config", ConfigServer.lastRequest.getPath());
        assertTrue(ConfigServer.lastRequest.getQuery().contains("package=org.cocos2dx.javascript"));
        assertTrue(EvreNix.getConfigConstant().contains("\"bannerRefreshTime\":\"20\""));
        // The config listener gets exactly the string getConfigConstant returns, and the debug
        // callback comes after it.
        assertEquals(Arrays.asList(EvreNix.getConfigConstant(), "debug"), heard);
        // AdMob units make no view; fill -1 units are for new users only, fill 1 for past users only.
        assertEquals(Arrays.asList("1001|2001|banner_unit", "3001|banner_space"), adIds("banner"));
        assertEquals(Arrays.asList("hybid_token|native_zone", "3001|new_user_space"), adIds("native"));
        // The second start is the returning-user case, so only the second native id changes.
        restart();
        assertEquals(Arrays.asList("hybid_token|native_zone", "3001|past_user_space"), adIds("native"));
    }

    @Test
    public void testServerAndTestDevicesChangeTheRequest() throws Exception {
        // Set before start because they shape the first request: the path becomes /test_config and
        // both ids are appended to the query.
        EvreNix.useTestServer();
        EvreNix.setTestDevice("device1", "admob1");
        start(true);
        assertEquals("/test_config", ConfigServer.lastRequest.getPath());
        assertTrue(ConfigServer.lastRequest.getQuery().endsWith("testDevice=device1&admobTestDevice=admob1"));
        assertTrue(EvreNix.getConfigConstant().contains("\"server\":\"test\""));
    }

    @Test
    public void startWithTheServerDownReportsNoAdReady() throws Exception {
        start(false);
        // Extra runs give any late load its chance before the not-ready checks.
        Launcher.run(3);
        assertEquals("{}", EvreNix.getConfigConstant());
        for (String key : new String[]{"banner", "native", "native_menu", "ingame", "interstitial", "openad", "rewardvideo"}) {
            assertFalse(key, EvreNix.isAdReady(key));
        }
        assertFalse(EvreNix.showInterstitialAD());
        assertFalse(EvreNix.showRewardVideo());
    }

    @Test
    public void bottomBannerShowsAtItsGravityAndTheStackRestoresTheOneUnder() throws Exception {
        start(true);
        assertTrue(EvreNix.isBannerReady());
        // The wrapper is the parent of the first PubMatic banner view, the view whose position
        // rules change.
        View wrapper = (View) find(screen(), POBBannerView.class).get(0).getParent();
        EvreNix.showBottomADBannar(EvreNix.ADPOS_TOP_LEFT);
        int[] rules = ((RelativeLayout.LayoutParams) wrapper.getLayoutParams()).getRules();
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        // The product is nonzero only when both the ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT rules
        // are set.
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP] * rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        EvreNix.hiddenBottomADBannar();
        assertEquals(View.GONE, wrapper.getVisibility());

        // TOP then BOTTOM are pushed; the first stack hide drops BOTTOM and restores TOP, and the
        // second empties the stack and hides the banner.
        EvreNix.showBannarWithStack(EvreNix.ADPOS_TOP);
        EvreNix.showBannarWithStack(EvreNix.ADPOS_BOTTOM);
        EvreNix.hiddenBannarWithStack();
        rules = ((RelativeLayout.LayoutParams) wrapper.getLayoutParams()).getRules();
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == 0);
        EvreNix.hiddenBannarWithStack();
        assertEquals(View.GONE, wrapper.getVisibility());
    }

    @Test
    public void bannerHeightIsFixedOrScaledToTheScreenWidth() throws Exception {
        // 480 dp wide at mdpi, where one dp is one pixel; the fixed height must be 50 and the
        // adaptive one 75 at this width.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
        start(true);
        assertEquals(50, EvreNix.getBannerHeight());
        EvreNix.useAdaptiveBanner();
        assertEquals(75, EvreNix.getBannerHeight());
    }

    @Test
    public void nativeAndInGameBannersShowAndHideAndTellTheBannerListener() throws Exception {
        start(true);
        // Assigned straight to the field after start, so only events from here on are recorded.
        AdManager.mBannerAdListener = new BannerAdListener() {
            @Override
            public void onBannerShowed() {
                heard.add("showed");
            }

            @Override
            public void onBannerHidden() {
                heard.add("hidden");
            }
        };
        assertFalse(EvreNix.isNativeBannerReady());
        // Not ready right after start; 21 runs pass the bannerRefreshTime of 20 that the server's
        // config carries.
        Launcher.run(21);
        assertTrue(EvreNix.isNativeBannerReady() && EvreNix.isInGameReady());
        // Hiding first and then clearing heard means only the events of the show and hide below
        // are counted.
        EvreNix.hiddenNativeADBannar();
        EvreNix.hiddenInGameAD();
        heard.clear();
        EvreNix.showNativeADBannar(EvreNix.ADPOS_BOTTOM);
        EvreNix.showInGameAD(EvreNix.ADPOS_BOTTOM);
        // In layout order, entries 0 and 1 are the first two HyBid views; their parents are the
        // position wrappers that show and hide.
        List<HyBidBannerAdView> hybid = find(screen(), HyBidBannerAdView.class);
        assertEquals(View.VISIBLE, ((View) hybid.get(0).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) hybid.get(1).getParent()).getVisibility());
        // The banner views that the refresh put in are shown once loaded (the ingame unit without an app key has none).
        assertEquals(View.VISIBLE, hybid.get(0).getVisibility());
        assertEquals(View.VISIBLE, hybid.get(1).getVisibility());
        for (BannerView smaato : find(screen(), BannerView.class)) {
            assertEquals(View.VISIBLE, smaato.getVisibility());
        }
        assertTrue(heard.contains("showed"));
        EvreNix.hiddenNativeADBannar();
        EvreNix.hiddenInGameAD();
        assertEquals(View.GONE, ((View) hybid.get(0).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) hybid.get(1).getParent()).getVisibility());
        assertEquals("hidden", heard.get(heard.size() - 1));
    }

    @Test
    public void nativeMenuShowsAtItsOffsetAndSwapsInTheNextAdAfterItsShows() throws Exception {
        start(true);
        assertTrue(EvreNix.isNativeMenuReady());
        // The menu container is the title's grandparent.
        TextView title = controller.get().findViewById(R.id.ad_title);
        View menu = (View) title.getParent().getParent();
        EvreNix.showNativeMenuAd(120);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The argument to showNativeMenuAd becomes the menu's top margin.
        assertEquals(120, ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).topMargin);
        assertEquals("Ad menu_unit #1", title.getText().toString());
        // Selected means the title's marquee is running.
        assertTrue(title.isSelected());
        EvreNix.hiddenNativeMenuAd();
        assertEquals(View.GONE, menu.getVisibility());
        // nativeRefreshInterval is 2: the second hide asks for the next ad, a later hide swaps it in.
        EvreNix.showNativeMenuAd(0);
        EvreNix.hiddenNativeMenuAd();
        Launcher.run(1);
        EvreNix.showNativeMenuAd(0);
        EvreNix.hiddenNativeMenuAd();
        EvreNix.showNativeMenuAd(0);
        // Looked up again rather than reusing the old reference, since the swapped-in ad need not
        // keep the same view.
        title = controller.get().findViewById(R.id.ad_title);
        assertEquals("Ad menu_unit #2", title.getText().toString());
    }

    @Test
    public void interstitialShowsTheMaskThenTheAdAndTheLoserHearsIt() throws Exception {
        start(true);
        Launcher.run(2);
        assertTrue(EvreNix.isInterstitialReady());
        // Shown at the top with the opaque mask colour 0xFF112233, and the call must return true.
        assertTrue(EvreNix.showInterstitialAD(EvreNix.ADPOS_TOP, 0xFF112233, 500));
        // The mask is the last child added to AppActivity's RelativeLayout.
        View mask = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        mask = ((ViewGroup) mask).getChildAt(((ViewGroup) mask).getChildCount() - 1);
        assertEquals(0xFF112233, ((ColorDrawable) mask.getBackground()).getColor());
        assertFalse(logged("interstitial PubMaticInterstitial", "showed "));
        Launcher.run(1);
        assertEquals(null, mask.getParent());
        assertTrue(logged("interstitial PubMaticInterstitial", "showed "));
        // The other unit lost the bidding and dropped its bid: nothing is left to show until the loader bids again.
        assertFalse(EvreNix.showInterstitialAD());
    }

    @Test
    public void openAdShowsWithItsAdScene() throws Exception {
        start(true);
        Launcher.run(2);
        assertTrue(EvreNix.isOpenAdReady());
        // The scene name travels with the show and ends the log line, after the unit's id.
        assertTrue(EvreNix.showOpenAdWithAdScene(EvreNix.ADPOS_TOP, "level_start"));
        Launcher.run(2);
        assertTrue(logged("openad PubMaticInterstitial 1001|2001|open_unit", "showed level_start"));
    }

    @Test
    public void rewardVideoRewardsAndASecondShowOfTheSameAdFails() throws Exception {
        start(true);
        // Set before the load, so the outcomes of both shows below are heard.
        EvreNix.setRewardedAdListener(new RewardedVideoListener() {
            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }

            @Override
            public void onRewardFailed() {
                heard.add("failed");
            }
        });
        EvreNix.loadRewardVideo();
        Launcher.run(1);
        assertTrue(EvreNix.isRewardVideoReady());
        assertEquals(Arrays.asList(0, 1), EvreNix.checkRewardReadyAds());
        assertTrue(EvreNix.showRewardVideo());
        // Both shows are accepted, yet the listener then hears one failure and one reward, the
        // failure first.
        assertTrue(EvreNix.showRewardVideoWithAdScene("double_tap"));
        Launcher.run(5);
        assertEquals(Arrays.asList("failed", "rewarded"), heard);
    }

    @Test
    public void hiddenAllAdsHidesTheBannersAndEmptiesTheStacks() throws Exception {
        start(true);
        assertTrue(EvreNix.isAdReady("banner"));
        assertFalse(EvreNix.isAdReady("unknown"));
        View wrapper = (View) find(screen(), POBBannerView.class).get(0).getParent();
        // Two stack entries plus the menu give hiddenAllAds several things to clear.
        EvreNix.showBannarWithStack(EvreNix.ADPOS_TOP);
        EvreNix.showBannarWithStack(EvreNix.ADPOS_BOTTOM);
        EvreNix.showNativeMenuAd(10);
        EvreNix.hiddenAllAds();
        Launcher.run(1);
        assertEquals(View.GONE, wrapper.getVisibility());
        assertEquals(View.GONE, ((View) controller.get().findViewById(R.id.ad_title).getParent().getParent()).getVisibility());
        // With the stack emptied, a stack hide has nothing beneath to restore, so the banner stays
        // gone.
        EvreNix.hiddenBannarWithStack();
        assertEquals(View.GONE, wrapper.getVisibility());
    }

    @Test
    public void personalisedAdsChoiceIsKeptAcrossStarts() throws Exception {
        start(true);
        assertTrue(EvreNix.personalizedAds());
        EvreNix.setPersonalizedAds(false);
        // The false choice must survive a full activity restart.
        restart();
        assertFalse(EvreNix.personalizedAds());
        // After a menu hide, MoPub's own consent flag must also read false.
        EvreNix.hiddenNativeMenuAd();
        assertFalse(MoPub.canCollectPersonalInformation());
    }

    @Test
    public void pauseStopsThePausableTimersAndDestroyReleasesViewsAndTimer() throws Exception {
        start(true);
        final int[] ticks = new int[1];
        // The asserts expect one tick per unit given to Launcher.run while the activity is
        // resumed.
        TimerManager.registerTimer(new TimerAbstract() {
            @Override
            public void onUpdateTimer() {
                ticks[0]++;
            }
        });
        Launcher.run(3);
        assertEquals(3, ticks[0]);
        controller.pause();
        Launcher.run(3);
        assertEquals(3, ticks[0]);
        // Resuming brings the ticks back: 3 plus 2 more runs make 5.
        controller.resume();
        Launcher.run(2);
        assertEquals(5, ticks[0]);
        // Destroy stops the timer for good and empties the banner list, so no banner is ready.
        controller.pause().stop().destroy();
        Launcher.run(2);
        assertEquals(5, ticks[0]);
        assertTrue(adIds("banner").isEmpty());
        assertFalse(EvreNix.isBannerReady());
        // tearDown pauses, stops and destroys the controller again, so a fresh one is built for
        // it.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }
}
