// Stand-in for PubNative HyBid (not the real SDK): banner that fills a placement.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.pubnative.lite.sdk.HyBid;

/**
 * Fills after a fixed 300 ms with no network request, unlike HyBid.
 */
public class HyBidBannerAdView extends PNAdView {
    private final Handler h = new Handler(Looper.getMainLooper());

    public HyBidBannerAdView(Context c) {
        super(c);
    }

    public void load(String zoneId, Listener l) {
        h.postDelayed(() -> {
            if (TextUtils.isEmpty(zoneId) || !HyBid.isInitialized()) {
                l.onAdLoadFailed(new IllegalStateException("Not initialised or empty zone '" + zoneId + "'"));
            } else {
                l.onAdLoaded();
            }
        }, 300);
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
    }
}
