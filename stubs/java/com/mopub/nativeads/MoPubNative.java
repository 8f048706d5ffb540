// Stand-in for MoPub (not the real SDK): native ad loader; each request fills a generated ad.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPub;

/**
 * Each request fills a generated ad after 300 ms with no network call; MoPub fetches ads from its
 * servers.
 */
public class MoPubNative {
    private final Handler h = new Handler(Looper.getMainLooper());
    private final String unit;
    private final MoPubNativeNetworkListener l;
    private MoPubStaticNativeAdRenderer renderer;
    private int count;

    public MoPubNative(Context c, String adUnitId, MoPubNativeNetworkListener l) {
        unit = adUnitId;
        this.l = l;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer r) {
        renderer = r;
    }

    public void makeRequest() {
        h.postDelayed(() -> {
            if (TextUtils.isEmpty(unit) || renderer == null || !MoPub.isSdkInitialized()) {
                l.onNativeFail(NativeErrorCode.INVALID_REQUEST);
            } else {
                l.onNativeLoad(new NativeAd(renderer, "Ad " + unit + " #" + ++count, "Install"));
            }
        }, 300);
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd ad);

        void onNativeFail(NativeErrorCode code);
    }
}
