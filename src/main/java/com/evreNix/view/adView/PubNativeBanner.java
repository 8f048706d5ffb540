/*
 * Shows a bottom banner from the HyBid (PubNative) SDK inside a container added to the host
 * RelativeLayout. init splits the ad ID into app key and placement, starts the SDK, and builds the
 * container and banner view on the UI thread. showAd and hideAd change only the container's
 * visibility; the banner view becomes visible when its ad loads. On each tick, onUpdateTimer
 * replaces the banner view and reloads through loadAd_ in three cases: a loaded ad is older than
 * the discard time, no ad has loaded within mBannerRefreshTime ticks, or the shown banner has been
 * visible for that many ticks.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.evreNix.data.AdInfoData;
import com.evreNix.utils.AdUtil;

import net.pubnative.lite.sdk.views.HyBidBannerAdView;
import net.pubnative.lite.sdk.views.PNAdView;

class PubNativeBanner extends AdViewBase {
    private String mAppKey;
    private String mPlacementId;
    HyBidBannerAdView mBottomBannerAdView;
    RelativeLayout mNativeLayout;
    /**
     * Counts ticks with no ready ad since the last request; it is reset to 0 when a load starts or
     * a refresh is scheduled.
     */
    private int mTime;
    /**
     * Counts ticks while the container is visible. Reaching mBannerRefreshTime forces a refresh
     * and resets it to 0. hideAd does not reset it, so counting resumes when the banner is shown
     * again.
     */
    private int spendTime;

    PubNativeBanner(AdInfoData data, String adId) {
        super(data, adId);
    }

    @Override
    public void init(Activity activity, RelativeLayout relativeLayout) {
        super.init(activity, relativeLayout);
        // The first part is the app key and the second the placement. An empty app key skips both
        // SDK init and view creation, leaving mNativeLayout and mBottomBannerAdView null.
        String[] datas = spiltID(2, getAdId());
        mAppKey = datas[0];
        mPlacementId = datas[1];
        if (!TextUtils.isEmpty(mAppKey)) {
            PubNativeHelper.init(activity, mAppKey);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //1. 生成对象
                    mBottomBannerAdView = new HyBidBannerAdView(mInsActivity);
                    // The container's params place it at the bottom centre of the host layout.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    //2. 设定显示位置
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    //3.生成底部Layout
                    mNativeLayout = BannerAdView.getAdLayout(Constant.TAG_PubNative, mInsActivity);
                    mNativeLayout.setLayoutParams(lp);
                    mRelativeLayout.addView(mNativeLayout);
                    RelativeLayout.LayoutParams bannerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    bannerLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    // Release builds start the banner view hidden until its ad loads. Debug builds
                    // leave it visible.
                    if (!BuildConfig.DEBUG) {
                        mBottomBannerAdView.setVisibility(View.GONE);
                    }
                    mNativeLayout.addView(mBottomBannerAdView,bannerLP);
                    // The container starts GONE, so nothing is seen until showAd.
                    mNativeLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showAd(Object[] obj) {
        super.showAd(obj);
        // An empty placement, or an empty app key that left the container null, makes show a no-op.
        if (TextUtils.isEmpty(mPlacementId) || TextUtils.isEmpty(mAppKey)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the container is made visible here. The banner view turns visible once its
                // ad loads.
                mNativeLayout.setVisibility(View.VISIBLE);
                bannerShowed(CP.config.get(Constant.KEY_queryIndex));
                recordShowed(getAdId());
            }
        });
    }

    /**
     * Returns early if a load is running, and fails at once for an empty placement. mTime is reset
     * so the no-ad count starts fresh for this request.
     */
    final void loadAd_() {
        if (isLoading()) {
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            adLoadFailed();
            return;
        }
        mTime = 0;
        sendRequestEvent();
        recordLoading();
        // The listener's onAdLoaded or onAdLoadFailed reports the result for this view.
        mBottomBannerAdView.load(mPlacementId, mListener);
    }

    private PNAdView.Listener mListener = new PNAdView.Listener() {

        @Override
        public void onAdLoadFailed(Throwable throwable) {
            adLoadFailed();
            logMessage(HyBidBannerAdView.class.getSimpleName(), 0, throwable.toString());
        }

        @Override
        public void onAdLoaded() {
            mRealPrice = mCachePrice;
            // The load time is kept so onUpdateTimer can compare the ad's age with getDiscardTime.
            mLoadedTime = System.currentTimeMillis();
            mBottomBannerAdView.setVisibility(View.VISIBLE);
            adLoaded();
        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onAdClick() {
            adClicked();
        }
    };

    @Override
    public void onUpdateTimer() {
        super.onUpdateTimer();
        // Nothing is refreshed without a placement or a banner view, and no refresh is scheduled
        // while a load is running.
        if (TextUtils.isEmpty(mPlacementId) || null == mBottomBannerAdView) {
            return;
        }
        if (mLoading) {
            return;
        }
        // A noCacheTime of 1 means refresh. For example, with mBannerRefreshTime at 30 and no ad
        // ready, mTime rises by one each tick and the thirtieth tick schedules a reload. With an
        // ad ready, its age is checked instead, and mLoadedTime moves to now so the same stale ad
        // does not trigger again before the reload lands.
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
        // Apart from ad age, a visible banner is refreshed every mBannerRefreshTime visible ticks,
        // even if its ad is still fresh.
        if (mNativeLayout != null && mNativeLayout.getVisibility() == View.VISIBLE) {
            spendTime++;
            if (spendTime >= AdUtil.mBannerRefreshTime) {
                spendTime = 0;
                noCacheTime = 1;
            }
        }
        if (noCacheTime == 1) {
            mTime = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The old view is destroyed and detached before a new one takes its place. The
                    // new view always starts GONE, whatever the build type, until its ad loads.
                    mBottomBannerAdView.destroy();
                    mNativeLayout.removeView(mBottomBannerAdView);
                    mBottomBannerAdView = new HyBidBannerAdView(mInsActivity);
                    RelativeLayout.LayoutParams bannerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    bannerLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    mBottomBannerAdView.setVisibility(View.GONE);
                    mNativeLayout.addView(mBottomBannerAdView, bannerLP);
                    loadAd_();
                }
            });
        }
    }

    @Override
    public void hideAd() {
        // Without an app key there is no container to hide.
        if (TextUtils.isEmpty(mAppKey)) {
            return;
        }
        // Only the container is hidden; the banner view and any loaded ad stay in place for the
        // next showAd.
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
        // Only the banner view is destroyed; the container stays attached to the host layout.
        if (mBottomBannerAdView != null) {
            mBottomBannerAdView.destroy();
        }
        PubNativeHelper.onDestroy();
    }
}
