// Stand-in for MoPub (not the real SDK): binds a native ad's content into its view.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoPubStreamAdPlacer {
    public MoPubStreamAdPlacer(Context c) {
    }

    // A destroyed ad binds nothing; a click on the bound view reaches the ad's listener.
    public void bindAdView(NativeAd ad, View view) {
        if (ad.destroyed) return;
        ViewBinder.Builder b = ad.renderer.binder.b;
        ((TextView) view.findViewById(b.titleId)).setText(ad.title);
        ((TextView) view.findViewById(b.ctaId)).setText(ad.cta);
        view.setOnClickListener(v -> {
            if (ad.listener != null) ad.listener.onClick(v);
        });
    }
}
