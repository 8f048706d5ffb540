// Stand-in for Smaato (not the real SDK): banner that fills an ad space.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.ad.BannerError;
import com.smaato.sdk.core.SmaatoSdk;

/**
 * Fills after a fixed 300 ms with no network request once ad space and publisher id are set,
 * unlike Smaato, which requests each ad.
 */
public class BannerView extends FrameLayout {
    private final Handler h = new Handler(Looper.getMainLooper());
    private EventListener l;

    public BannerView(Context c) {
        super(c);
    }

    public void setEventListener(EventListener l) {
        this.l = l;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        h.postDelayed(() -> {
            if (TextUtils.isEmpty(adSpaceId) || TextUtils.isEmpty(SmaatoSdk.getPublisherId())) {
                l.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            } else {
                l.onAdLoaded(this);
            }
        }, 300);
    }

    public void destroy() {
        h.removeCallbacksAndMessages(null);
    }

    public interface EventListener {
        void onAdLoaded(@NonNull BannerView v);

        void onAdFailedToLoad(@NonNull BannerView v, @NonNull BannerError e);

        void onAdImpression(@NonNull BannerView v);

        void onAdClicked(@NonNull BannerView v);

        void onAdTTLExpired(@NonNull BannerView v);
    }
}
