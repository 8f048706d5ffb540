// Stand-in for Adjust (not the real SDK): trackEvent logs "<token> <revenue> <currency>" under tag "Adjust" and
// keeps that line in tracked (it may be called from any thread).
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<String> tracked = new CopyOnWriteArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        String line = event.token + " " + event.revenue + " " + event.currency;
        tracked.add(line);
        Log.i("Adjust", line);
    }
}
