/*
 * Shows a bottom banner from the Smaato SDK inside a container added to the host RelativeLayout,
 * much like the PubNative banner. init splits the ad ID into app key and placement, starts the
 * SDK, and on the UI thread builds the container and a BannerView wired to mListener. showAd and
 * hideAd change only the container; the banner view becomes visible in onAdLoaded. onUpdateTimer
 * replaces the view and reloads through loadAd_ when a loaded ad is older than the discard time,
 * or when no ad has loaded within mBannerRefreshTime ticks.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evreNix.data.AdInfoData;
import com.evreNix.utils.AdUtil;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.ad.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

class SmaatoBanner extends AdViewBase {
    private String mAppkey, mPlacementId;
    BannerView mBottomBannerAdView;
    RelativeLayout mNativeLayout;
    /**
     * Counts ticks with no ready ad since the last request; it is reset when a load starts or a
     * refresh is scheduled.
     */
    private int mTime;


    SmaatoBanner(AdInfoData data, String adId) {
        super(data, adId);
    }

    @Override
    public void init(Activity activity, RelativeLayout relativeLayout) {
        super.init(activity, relativeLayout);
        // The first part is the app key and the second the placement. No empty-key check is made,
        // so SDK init and the UI task run whatever the parts hold.
        String[] datas = spiltID(2, getAdId());
        mAppkey = datas[0];
        mPlacementId = datas[1];
        SmaatoHelper.init(activity, mAppkey);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1. 生成对象
                mBottomBannerAdView = new BannerView(mInsActivity);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                //2. 设定显示位置
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                //3.生成底部Layout
                mNativeLayout = BannerAdView.getAdLayout(Constant.TAG_Smaato, mInsActivity);
                mNativeLayout.setLayoutParams(lp);
                mRelativeLayout.addView(mNativeLayout);
                // The banner view fills the container in both directions, while the container
                // wraps its content at the bottom of the host.
                RelativeLayout.LayoutParams bannerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                bannerLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                bannerLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The listener is set on the view itself, so each replacement view built in
                // onUpdateTimer must be given it again.
                mBottomBannerAdView.setEventListener(mListener);
                // Release builds start the banner view hidden until its ad loads. Debug builds
                // leave it visible.
                if (!BuildConfig.DEBUG) {
                    mBottomBannerAdView.setVisibility(View.GONE);
                }
                mNativeLayout.addView(mBottomBannerAdView, bannerLP);
                mNativeLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showAd(Object[] obj) {
        super.showAd(obj);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the container becomes visible; the banner view does once its ad loads. No
                // placement check is made before showing.
                mNativeLayout.setVisibility(View.VISIBLE);
                bannerShowed(CP.config.get(Constant.KEY_queryIndex));
                recordShowed(getAdId());
            }
        });
    }

    /**
     * There is no empty-placement check here; mPlacementId goes straight to loadAd with the fixed
     * 320x50 size.
     */
    final void loadAd_() {
        if (isLoading()) {
            return;
        }

        mTime = 0;
        sendRequestEvent();
        recordLoading();
        mBottomBannerAdView.loadAd(mPlacementId, BannerAdSize.XX_LARGE_320x50);
    }

    BannerView.EventListener mListener = new BannerView.EventListener() {
        @Override
        public void onAdLoaded(@NonNull BannerView bannerView) {
            // The load time is kept so onUpdateTimer can compare the ad's age with getDiscardTime.
            mLoadedTime = System.currentTimeMillis();
            mRealPrice = mCachePrice;
            bannerView.setVisibility(View.VISIBLE);
            adLoaded();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError e) {
            adLoadFailed();
            logMessage(BannerView.class.getSimpleName(), 0, e.toString());
        }

        @Override
        public void onAdImpression(@NonNull BannerView bannerView) {

        }

        @Override
        public void onAdClicked(@NonNull BannerView bannerView) {
            adClicked();
        }

        @Override
        public void onAdTTLExpired(@NonNull BannerView bannerView) {

        }
    };

    @Override
    public void onUpdateTimer() {
        super.onUpdateTimer();
        // A refresh needs a banner view and no load running. Time spent visible plays no part
        // here, so a shown banner keeps a fresh ad until the ad passes getDiscardTime.
        if (null == mBottomBannerAdView) {
            return;
        }
        if (mLoading) {
            return;
        }

        // For example, with mBannerRefreshTime at 30 and no ad ready, the thirtieth tick sets
        // noCacheTime to 1. With an ad ready, its age is checked instead, and mLoadedTime moves to
        // now so the same ad does not trigger twice.
        int noCacheTime = 0;
        if ("true".equals(mAdReady)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLoadedTime > getDiscardTime()) {
                mLoadedTime = currentTime;
                noCacheTime = 1;
            }
        } else {
            mTime++;
            if (mTime >= AdUtil.mBannerRefreshTime) {
                noCacheTime = 1;
            }
        }

        if (noCacheTime == 1) {
            mTime = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The old view is destroyed and removed first. The new view gets the listener
                    // and starts GONE, whatever the build type, until its ad loads.
                    mBottomBannerAdView.destroy();
                    mNativeLayout.removeView(mBottomBannerAdView);
                    mBottomBannerAdView = new BannerView(mInsActivity);
                    RelativeLayout.LayoutParams bannerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    bannerLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    bannerLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    mBottomBannerAdView.setEventListener(mListener);
                    mBottomBannerAdView.setVisibility(View.GONE);
                    mNativeLayout.addView(mBottomBannerAdView, bannerLP);
                    loadAd_();
                }
            });
        }
    }

    @Override
    public void hideAd() {
        // Only the container is hidden, with no app-key guard; the banner view and its ad stay for
        // the next showAd.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeLayout.setVisibility(View.GONE);
                bannerHide();
                recordHidden(getAdId());
            }
        });
    }

    @Override
    protected boolean isBannerShowing() {
        if (mNativeLayout != null && mNativeLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the banner view is destroyed; the container stays in the host layout.
        if (mBottomBannerAdView != null) {
            mBottomBannerAdView.destroy();
        }
        SmaatoHelper.onDestroy();
    }
}
