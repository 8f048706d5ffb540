/*
 * Starts AppActivity under Robolectric for each test, beside a local ConfigServer, and runs
 * Launcher once, then checks the lines that the AnalyticsControl replacement logs under its tag.
 * Each test clears ShadowLog before it acts, so it compares only the lines its own calls produced,
 * in order. restart destroys and rebuilds the activity inside the same test, so data the app
 * stored carries over and a second start of one install can be checked.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import com.plugin.analytics.AnalyticsControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** AnalyticsBridge as AppActivity and the game script drive it, checked at AnalyticsControl. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    ConfigServer server;
    ActivityController<AppActivity> c;

    @Before
    public void start() throws Exception {
        server = ConfigServer.start();
        // setup() drives the activity through create, start and resume before any test body runs.
        c = Robolectric.buildActivity(AppActivity.class).setup();
        Launcher.run(1);
    }

    @After
    public void end() {
        // The lifecycle test destroys the activity itself, so teardown only winds down an activity
        // that is still live.
        if (!c.get().isDestroyed()) c.pause().stop().destroy();
        server.stop();
    }

    /** Ends this start and starts the same install again. */
    void restart() throws Exception {
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(AppActivity.class).setup();
        Launcher.run(1);
    }

    static List<String> logs() {
        List<String> out = new ArrayList<>();
        // Keeps only message text, in the order it was logged since the last ShadowLog.clear().
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AnalyticsControl")) out.add(i.msg);
        return out;
    }

    static int count(String msg) {
        int n = 0;
        // Only exact matches count, so a line with extra or missing arguments does not count.
        for (String m : logs()) if (m.equals(msg)) n++;
        return n;
    }

    @Test
    public void init_startsAnalyticsSendsFirstTimeOpenOnceAndActivatesThinkingData() throws Exception {
        String init = "init " + AnalyticsConsf.AdjustAppToken;
        // The stub joins every argument with a space, so an empty data argument leaves this
        // trailing space.
        String first = "revenue first_time_open " + AnalyticsConsf.first_time_open_token + " ";
        String thinking = "thinking " + GameConstants.thinking_key + " false";
        assertEquals(1, count(init));
        assertEquals(1, count(first));
        assertEquals(1, count(thinking));
        // indexOf returns the first occurrence; each line was counted exactly once above, so this
        // compares their only positions.
        assertTrue("analytics is started before first_time_open", logs().indexOf(init) < logs().indexOf(first));

        ShadowLog.clear();
        restart();
        assertEquals(1, count(init));
        assertEquals(1, count(thinking));
        assertEquals("second start of the same install", 0, count(first));
    }

    @Test
    public void lifecycle_pauseResumeDestroyReachAnalytics() {
        ShadowLog.clear();
        c.pause().resume().pause().stop().destroy();
        List<String> l = logs();
        // logs() returns a fresh ArrayList, so retainAll can filter it; order and duplicates
        // survive, and lines from stop or anything else drop out.
        l.retainAll(List.of("pause", "resume", "destroy"));
        assertEquals(List.of("pause", "resume", "pause", "destroy"), l);
    }

    @Test
    public void user_accountDistinctIdAndPropertiesHandedOn() {
        ShadowLog.clear();
        AnalyticsBridge.setAccount("player7");
        AnalyticsBridge.setAddedProperty("coins", 5);
        AnalyticsBridge.setOnceProperty("first_level", "a");
        AnalyticsBridge.setUserProperty("vip", "gold");
        AnalyticsBridge.setUserProperties("{\"level\":4,\"mode\":\"hard\"}");
        assertEquals(List.of(
                "account player7", "user_add coins 5", "user_set_once first_level a", "user_set vip gold",
                "user_set {\"level\":4,\"mode\":\"hard\"}"), logs());
        // The stub creates and stores a UUID on the first read and returns the stored one after
        // that, so both reads must reach the same preferences.
        assertEquals(AnalyticsControl.getUserDistinctId(c.get()), AnalyticsBridge.getUserDistinctId());
    }

    @Test
    public void user_setUserPropertiesWithBadJsonSetsNothing() {
        ShadowLog.clear();
        AnalyticsBridge.setUserProperties("{\"level\":5,");
        // The stub logs even an empty object, so an empty list means the bridge stopped at the bad
        // JSON and never called AnalyticsControl.
        assertEquals(List.of(), logs());
    }

    @Test
    public void events_routedByName() {
        ShadowLog.clear();
        AnalyticsBridge.onEvent("completeBattle", "{\"level\":3}");
        AnalyticsBridge.onEvent("1Month", "{\"step\":\"3\"}");
        // Routing is case-sensitive: the lowercase name gets only the general event, and only
        // "1Month" also reaches Facebook.
        AnalyticsBridge.onEvent("completebattle", "{}");
        assertEquals(List.of(
                "event completeBattle {\"level\":3}", "firebase completeBattle Bundle[{level=3}]",
                "event 1Month {\"step\":\"3\"}", "firebase 1Month Bundle[{step=3}]", "facebook 1Month Bundle[{step=3}]",
                "event completebattle {}"), logs());
    }

    @Test
    public void events_firebaseDropsOnlyTheTimedTrueMarker() {
        ShadowLog.clear();
        AnalyticsBridge.sendFirebaseEvent("win", "{\"timed\":\"true\",\"score\":120}");
        AnalyticsBridge.sendFirebaseEvent("win", "{\"timed\":\"false\"}");
        // Unlike setUserProperties, bad JSON here still sends the event, with an empty Bundle.
        AnalyticsBridge.onFireBaseEvent("bad", "{oops");
        assertEquals(List.of(
                "firebase win Bundle[{score=120}]",
                "firebase win Bundle[{timed=false}]",
                "firebase bad Bundle[{}]"), logs());
    }

    @Test
    public void events_adjustAndPurchase() {
        ShadowLog.clear();
        AnalyticsBridge.onAdjustEvent("abc123");
        AnalyticsBridge.logPurchaseEvent(4.99f, "USD", "gems_100");
        assertEquals(List.of(
                "adjust abc123 {}",
                "purchase " + AnalyticsConsf.in_app_purchase_token + " 4.99 USD gems_100"), logs());
    }
}
