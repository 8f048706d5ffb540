// Stand-in for MoPub (not the real SDK): a loaded native ad (title and call to action).
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Carries a title and call to action; after destroy, MoPubStreamAdPlacer binds nothing and no
 * listener remains.
 */
public class NativeAd {
    final MoPubStaticNativeAdRenderer renderer;
    final String title, cta;
    MoPubNativeEventListener listener;
    boolean destroyed;

    NativeAd(MoPubStaticNativeAdRenderer r, String title, String cta) {
        renderer = r;
        this.title = title;
        this.cta = cta;
    }

    public View createAdView(Context c, ViewGroup parent) {
        return LayoutInflater.from(c).inflate(renderer.binder.b.layoutId, parent, false);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener l) {
        listener = l;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
