/*
 * Tests AdsBridge's banner, interstitial and rewarded flows and its revenue total under
 * Robolectric. Each test starts a local ConfigServer and AppActivity and lets loading finish. It
 * then checks view state, the scripts sent to the JS bridge, the static mRevenue read by
 * reflection, and the revenue reports in the AnalyticsControl log and Adjust.tracked. Work on
 * other threads is awaited by polling the main looper.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.evreNix.view.DDBannerAd;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsBridgeTest {
    static final String REWARD = "cc.talefun.SDKManager.onRewardVideoCallback()";
    static final String FAILED = "cc.talefun.SDKManager.onRewardVideoFailedCallback()";
    ConfigServer server;
    ActivityController<AppActivity> c;

    @Before
    public void setUp() throws Exception {
        // AdsBridge keeps revenue and banner readiness in statics, so both are reset before the
        // activity starts, and recorded Adjust events are cleared.
        ReflectionHelpers.setStaticField(AdsBridge.class, "mRevenue", 0.0);
        ReflectionHelpers.setStaticField(AdsBridge.class, "isReadyBanner", false);
        Adjust.tracked.clear();
        server = ConfigServer.start();
        c = Robolectric.buildActivity(AppActivity.class).setup();
        // Three runs let the ads load; the script list is cleared afterwards so only calls made by
        // the test are seen.
        Launcher.run(3);
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    @After
    public void tearDown() {
        c.pause().stop().destroy();
        server.stop();
    }

    static double revenue() {
        return ReflectionHelpers.<Double>getStaticField(AdsBridge.class, "mRevenue");
    }

    /** Runs what is posted now on the main looper until cond holds (at most 5 s). */
    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        // 500 rounds of idle plus a 10 ms sleep give about 5 s, and each sleep lets other threads
        // post work that the next idle runs.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    static void awaitRevenue(double v) throws InterruptedException {
        // Compared within 1e-9 because sums such as 0.04 + 0.04 + 0.04 are not exact in double.
        await("revenue " + v, () -> Math.abs(revenue() - v) < 1e-9);
    }

    /**
     * Only the revenue event lines, each with its JSON payload after the first brace.
     */
    static List<String> reports() {
        return ShadowLog.getLogsForTag("AnalyticsControl").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("revenue sdk_impression_ad_0_1_fba")).collect(Collectors.toList());
    }

    @Test
    public void banner_loadsHidden_showStartsRefresh_hideStopsIt() throws Exception {
        TextView banner = ReflectionHelpers.<DDBannerAd>getStaticField(AdsBridge.class, "ddBannerAd").getAdView();
        ViewGroup layout = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AdsBridge.isBannerReady());
        assertSame(layout, banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("Ad 1", banner.getText().toString());

        AdsBridge.showBottomADBannar("bottom");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Moves the main looper clock 31 s while shown, which must bring the text from Ad 1 to Ad
        // 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("refresh runs while shown", "Ad 2", banner.getText().toString());
        awaitRevenue(0.04);

        AdsBridge.hiddenBottomADBannar();
        assertEquals(View.GONE, banner.getVisibility());
        // 61 s with the banner hidden leaves the text at Ad 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("no refresh while hidden", "Ad 2", banner.getText().toString());
    }

    @Test
    public void interstitial_shows_thenReloadsAfterHidden() throws Exception {
        assertTrue(AdsBridge.isInterstitialReady());
        AdsBridge.showInterstitialAD();
        // 0.04 is added on display, and the ad then stays not ready until it is hidden and
        // reloaded.
        awaitRevenue(0.04); // displayed
        assertFalse(AdsBridge.isInterstitialReady());
        Launcher.run(3.5);
        assertTrue("reloaded after hidden", AdsBridge.isInterstitialReady());
    }

    @Test
    public void rewarded_rewardReachesScriptOnce_secondShowSkipped_reloads() throws Exception {
        assertTrue(AdsBridge.isRewardVideoReady());
        AdsBridge.showRewardVideo("level1");
        AdsBridge.showRewardVideo("level1"); // not ready any more: skipped, no failure callback
        Launcher.run(1);
        // After one run the video has not ended, so no script yet; 3.5 more runs give exactly one
        // REWARD and revenue for one display.
        assertTrue("reward only when the video ends", Cocos2dxJavascriptJavaBridge.scripts.isEmpty());
        Launcher.run(2.5);
        assertEquals(List.of(REWARD), Cocos2dxJavascriptJavaBridge.scripts);
        assertEquals("one display", 0.04, revenue(), 1e-9);
        assertTrue("reloaded after hidden", AdsBridge.isRewardVideoReady());
    }

    @Test
    public void displayFailure_reportsToScript_reloads_addsNoRevenue() throws Exception {
        c.get().finish(); // the MAX stand-in fails a display while the activity is finishing
        AdsBridge.showRewardVideo("level1");
        AdsBridge.showInterstitialAD();
        assertFalse(AdsBridge.isRewardVideoReady());
        assertFalse(AdsBridge.isInterstitialReady());
        Launcher.run(1);
        // Only the rewarded failure reaches the script, and both units reload.
        assertEquals(List.of(FAILED), Cocos2dxJavascriptJavaBridge.scripts);
        assertTrue("rewarded reloaded", AdsBridge.isRewardVideoReady());
        assertTrue("interstitial reloaded", AdsBridge.isInterstitialReady());
        // The sleep gives any late revenue update time to land before asserting that none was
        // added.
        Thread.sleep(200);
        assertEquals(0.0, revenue(), 0);
    }

    @Test
    public void revenue_reportedOnceAtTenCents_toAnalyticsAndAdjust_thenRestarts() throws Exception {
        AdsBridge.showInterstitialAD();
        awaitRevenue(0.04);
        AdsBridge.showRewardVideo("level1");
        awaitRevenue(0.08);
        // 0.08 is below the 0.1 threshold, so nothing is reported yet.
        assertTrue(reports().isEmpty());
        assertTrue(Adjust.tracked.isEmpty());
        Launcher.run(3.5); // both hidden and reloaded

        AdsBridge.showInterstitialAD(); // 0.12 >= 0.1
        await("report", () -> !reports().isEmpty() && !Adjust.tracked.isEmpty());
        awaitRevenue(0);
        assertEquals(1, reports().size());
        String line = reports().get(0);
        JSONObject data = new JSONObject(line.substring(line.indexOf('{')));
        assertEquals("USD", data.getString("currency"));
        assertEquals(0.12, data.getDouble("value"), 1e-9);
        assertEquals(1, Adjust.tracked.size());
        // The Adjust entry is split on spaces, with the value at index 1 and the currency at index
        // 2.
        String[] adjust = Adjust.tracked.get(0).split(" ");
        assertEquals(0.12, Double.parseDouble(adjust[1]), 1e-9);
        assertEquals("USD", adjust[2]);

        AdsBridge.showRewardVideo("level1"); // total restarted: 0.04 reports nothing
        awaitRevenue(0.04);
        Thread.sleep(200);
        assertEquals(1, reports().size());
        assertEquals(1, Adjust.tracked.size());
    }
}
