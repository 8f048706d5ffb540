/*
 * Checks how AdViewModel.getRandomAdView picks one unit for a position. Each test unit reports a
 * fixed readiness string and price, and every unit that is not picked records its id through
 * failedToBiding, in an order that is asserted.
 */
package com.evreNix.view.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evreNix.data.AdInfoData;
import com.evreNix.model.AdViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The bidding between units of one position (AdViewModel.getRandomAdView).
 */
public class AdViewModelTest {
    private final List<String> losers = new ArrayList<>();
    private final AdViewModel model = new AdViewModel();

    private AdViewBase view(final String id, double price, final String ready) throws JSONException {
        return view(id, price, ready, 1);
    }

    /**
     * The JSON carries name, adId, price and weight for AdInfoData; isReady just returns the given
     * string: true, false or overTimer.
     */
    private AdViewBase view(final String id, double price, final String ready, int weight) throws JSONException {
        JSONObject unit = new JSONObject().put("name", "unit").put("adId", id).put("price", price).put("weight", weight);
        return new AdViewBase(new AdInfoData(unit), id) {
            @Override
            public String isReady() {
                return ready;
            }

            @Override
            public void failedToBiding() {
                losers.add(id);
            }
        };
    }

    @Test
    public void theHighestPriceWinsATieIsDrawnAndEveryOtherUnitHearsItLost() throws Exception {
        // high and tie share the top ready price of 3; late and none bid 9, but one is overTimer
        // and the other not ready, so their price does not count.
        model.getAdViewMaps().put("interstitial", Arrays.asList(view("low", 1, "true"), view("high", 3, "true"),
                view("tie", 3, "true"), view("late", 9, "overTimer"), view("none", 9, "false")));
        String winner = model.getRandomAdView("interstitial").getAdId();
        assertTrue(winner.equals("high") || winner.equals("tie"));
        // Losers hear in this order: the units that were not ready first, then the lower ready
        // price, then the tied unit that lost the draw.
        assertEquals(Arrays.asList("late", "none", "low", winner.equals("high") ? "tie" : "high"), losers);
    }

    @Test
    public void aTieIsDrawnByWeightSoAZeroWeightUnitNeverWins() throws Exception {
        model.getAdViewMaps().put("interstitial", Arrays.asList(view("one", 3, "true", 1), view("zero", 3, "true", 0)));
        // Ten draws in a row must all pick the weight 1 unit.
        for (int i = 0; i < 10; i++) {
            assertEquals("one", model.getRandomAdView("interstitial").getAdId());
        }
    }

    @Test
    public void anOverTimerUnitIsTakenOnlyWhenNoneIsReady() throws Exception {
        model.getAdViewMaps().put("native_menu", Arrays.asList(view("none", 9, "false"), view("late", 1, "overTimer")));
        assertEquals("late", model.getRandomAdView("native_menu").getAdId());
        // A position with no units gives null.
        assertNull(model.getRandomAdView("banner"));
    }
}
