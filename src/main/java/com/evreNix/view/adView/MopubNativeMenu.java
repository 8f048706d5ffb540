/*
 * Loads MoPub static native ads into a hidden RelativeLayout inside the host layout and swaps them
 * in as a menu ad. init creates that layout on the UI thread and starts the first request.
 * loadNewNativeAd builds one MoPubNative on first use and reuses it for later requests, guarded by
 * mLoading. A loaded ad is bound at once if there is no current ad; otherwise it waits as the next
 * ad until hideAd swaps it in, after the current one has been counted as shown
 * AdUtil.mNativeShowCount times.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.evreNix.data.AdInfoData;
import com.evreNix.utils.AdUtil;
import com.evreNix.view.widget.MyScrollText;
import com.facebook.internal.plugin.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubStreamAdPlacer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

class MopubNativeMenu extends AdViewBase {
    /**
     * View created by updateAdView for the current ad; requestScrollFocus looks up the scrolling
     * title inside it.
     */
    private View mNativeAdView;
    MoPubNative mMoPubNative;
    RelativeLayout mNativeMenuLayout;

    MopubNativeMenu(AdInfoData adInfoData, String adId) {
        super(adInfoData, adId);
    }

    @Override
    public void init(Activity mainActivity, RelativeLayout layout) {
        super.init(mainActivity, layout);

        MopubHelper.init(mainActivity, getAdId());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeMenuLayout = new RelativeLayout(mInsActivity);
                // Starts GONE so that updateAdView, which returns early while this layout is
                // VISIBLE, can bind the first loaded ad.
                mNativeMenuLayout.setVisibility(View.GONE);
                mRelativeLayout.addView(mNativeMenuLayout);
                loadNewNativeAd();
            }
        });
    }

    @Override
    public String isReady() {
        // Returns "overTimer" once the ready ad has been counted as shown enough times, e.g. with
        // a limit of 3 and mShowCount 3; a "false" state instead posts a new load and still
        // returns "false", since the load only runs later on the UI thread.
        if (mAdReady.equals("true") && mShowCount >= AdUtil.mNativeShowCount) {
            return "overTimer";
        } else if (mAdReady.equals("false")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadNewNativeAd();
                }
            });
        }
        return mAdReady;
    }

    @Override
    public void onDestroy() {
        try {
            // Both held ads are destroyed and cleared; any exception is swallowed so
            // super.onDestroy still runs.
            if (mCurrentNativeMenuAd != null) {
                mCurrentNativeMenuAd.destroy();
                mCurrentNativeMenuAd = null;
            }
            if (mNextNativeMenuAd != null) {
                mNextNativeMenuAd.destroy();
                mNextNativeMenuAd = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Counts showAd calls made while ready; updateAdView resets it to 0 whenever a new ad is
     * bound.
     */
    int mShowCount = 0;

    @Override
    public void onUpdateTimer() {
        if (mLoading) return;
        boolean shouldLoad = false;
        if ("true".equals(mAdReady)) {
            long time = System.currentTimeMillis();
            long span = time - mLoadedTime;
            // Reloads only when the ready ad is older than getDiscardTime(); mLoadedTime is set to
            // now here so the next tick measures from this reload. When not ready the timer never
            // loads; isReady and showAd do.
            if (span > getDiscardTime()) {
                mLoadedTime = time;
                shouldLoad = true;
            }
        }
        if (shouldLoad) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadNewNativeAd();
                }
            });
        }
    }

    @Override
    public void showAd(final Object[] objects) {
        super.showAd(objects);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A show that comes before any load creates the loader here.
                    if (mMoPubNative == null) {
                        loadNewNativeAd();
                    }
                    String from = "";
                    int deltaY = 0;
                    // objects[0] must be an Integer and is used as deltaY; with no arguments
                    // deltaY stays 0 and from is "none". A value of another type throws and is
                    // swallowed by the catch below.
                    if (objects != null && objects.length > 0) {
                        deltaY = (int) objects[0];
                    } else {
                        from = "none";
                    }
                    AdUtil.calculateNativeMenuADHidden(mNativeMenuLayout, deltaY, from);
                    // Only a show made while an ad is ready counts toward the swap limit.
                    if (mAdReady.equals("true")) {
                        mShowCount++;
                    }
                    requestScrollFocus();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNativeMenuLayout != null) {
                        mNativeMenuLayout.setVisibility(View.GONE);
                    }
                    // The swap waits until the current ad has reached the show limit. If no ad is
                    // waiting, a request is started, and a later hideAd can swap in what
                    // onNativeLoad stores.
                    if (mShowCount < AdUtil.mNativeShowCount) return;
                    if (mNextNativeMenuAd == null) loadNewNativeAd();
                    // The layout was just set GONE above, so updateAdView does not return early
                    // here.
                    if (mNextNativeMenuAd != null) updateAdView(mNextNativeMenuAd);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * mLoading is set before the request and cleared in both listener callbacks, so calls from
     * isReady, onUpdateTimer, showAd and hideAd do nothing until the result arrives.
     */
    final void loadNewNativeAd() {
        if (mLoading) return;
        mLoading = true;
        // Setup the Native Ad Stream.
        if (mMoPubNative == null) {
            // The binder maps the title, main image, call-to-action and privacy icon to ids in
            // menu_ad_mopub; the loader and its renderer are built only once.
            final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.menu_ad_mopub)
                    .titleId(R.id.ad_title)
                    .mainImageId(R.id.native_ad_media)
                    .callToActionId(R.id.ad_cta)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            mMoPubNative = new MoPubNative(mInsActivity, getAdId(), new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    // The first ad is shown at once. Later ads wait in mNextNativeMenuAd,
                    // replacing any ad already waiting there.
                    adLoaded(true);
                    mLoading = false;
                    nativeAdLoaded();
                    if (nativeAd != null) {
                        if (mCurrentNativeMenuAd != null) {
                            mNextNativeMenuAd = nativeAd;
                        } else {
                            mCurrentNativeMenuAd = nativeAd;
                            updateAdView(nativeAd);
                        }
                    }
                }

                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    logMessage("MoPub", nativeErrorCode.getIntCode(), nativeErrorCode.toString());
                    adLoadFailed();
                    mLoading = false;
                    nativeAdFailed();
                }
            });
            // Set up a renderer for a static native ad.
            final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer =
                    new MoPubStaticNativeAdRenderer(viewBinder);

            // Register the renderers
            mMoPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        }
        // consent
        MopubHelper.refreshUserConsent();
        sendRequestEvent();
        // Request the native ads by calling this method:
        mMoPubNative.makeRequest();
    }

    /**
     * Ad currently bound to mNativeAdView.
     */
    NativeAd mCurrentNativeMenuAd;
    /**
     * Loaded ad waiting to replace the current one; it is cleared when an ad is bound.
     */
    NativeAd mNextNativeMenuAd;

    final void updateAdView(NativeAd nativeAd) {
        // Never rebinds while the menu is visible, so the ad on screen is not swapped under the
        // user.
        if (mNativeMenuLayout.getVisibility() == View.VISIBLE) return;
        // The bound ad starts a fresh show count, and the pending slot is emptied because that ad
        // is now current.
        mShowCount = 0;
        mNextNativeMenuAd = null;
        // The ad swapped out is released; the bound one becomes the current ad.
        if (mCurrentNativeMenuAd != null && mCurrentNativeMenuAd != nativeAd) mCurrentNativeMenuAd.destroy();
        mCurrentNativeMenuAd = nativeAd;
        mNativeMenuLayout.removeAllViews();
        // The view is inflated with no parent and then bound through a MoPubStreamAdPlacer before
        // it is added to the menu layout.
        mNativeAdView = nativeAd.createAdView(mInsActivity, null);
        final MoPubStreamAdPlacer mAdPlacer = new MoPubStreamAdPlacer(mInsActivity);
        mAdPlacer.bindAdView(nativeAd, mNativeAdView);
        mNativeMenuLayout.addView(mNativeAdView);
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * The title is expected to be a MyScrollText inside the ad view. A missing ad view, a missing
     * title or a wrong view type throws, and the exception is ignored.
     */
    final void requestScrollFocus() {
        try {
            MyScrollText scrollTitle = mNativeAdView.findViewById(R.id.ad_title);
            scrollTitle.startForHead();
        } catch (Exception e) {

        }
    }
}
