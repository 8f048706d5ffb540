/*
 * Connects a Cocos2d-x JavaScript game to the EvreNix ad SDK. init stores the activity and starts
 * the SDK. Each load method then builds one banner, rewarded or interstitial ad into a static
 * field and attaches a listener. The show, hide and ready methods read those fields, so init and
 * the matching load method must run first. The listeners reload rewarded and interstitial ads
 * after they close or fail, and they call back into JavaScript on the GL thread. Every ad display
 * is passed to sendEvent, which keeps one revenue total across all three ad types and reports it
 * to analytics and Adjust.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.evreNix.EvreNix;
import com.evreNix.listener.DDBannerAdViewListener;
import com.evreNix.listener.DDInterstitialAdListener;
import com.evreNix.listener.DDRewardVideoAdListener;
import com.evreNix.listener.SdkInitializationListener;
import com.evreNix.model.DDAd;
import com.evreNix.model.DDError;
import com.evreNix.view.DDBannerAd;
import com.evreNix.view.DDInterstitialAd;
import com.evreNix.view.DDRewardVideoAd;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxReward;
import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * 用于管理广告的初始化、加载、展示等操作
 */
public class AdsBridge
{
	/**
	 * Activity saved by init. Every ad constructor and both banner visibility methods use it, so
	 * init must be called before any of them.
	 */
	static Activity mContext;
	public static int EVENT_TYPE_START      = 1;
	public static int EVENT_TYPE_STOP       = 2;
	public static int EVENT_TYPE_RESUME     = 3;
	public static int EVENT_TYPE_PAUSE      = 4;
	public static int EVENT_TYPE_DESTROY    = 5;
	public static boolean s_isStart      = false;
	private static int lastBannerHeight = 0;
	private static float density;
	private static Activity act;

	/**
	 * Each ad field is replaced on every call to its load method. The listeners reach the ad
	 * through the field, not through a captured local.
	 */
	private static DDBannerAd ddBannerAd;
	private static DDRewardVideoAd ddRewardVideoAd;
	private static DDInterstitialAd ddInterstitialAd;

	/**
	 * Set true by the banner listener's onAdLoaded and returned by isBannerReady. Nothing shown
	 * here sets it back to false.
	 */
	private static boolean isReadyBanner;

	/**
	 * Sets mContext before starting the SDK, because the load methods read it. The listener is
	 * passed straight through to EvreNix.init, and the SDK key is read from the max_id string
	 * resource.
	 */
	public static void init(Activity act, SdkInitializationListener sdkInitializationListener)
	{
		mContext = act;
		Log.setDebug(false);
		Log.i("lyw",mContext.getPackageName());
		EvreNix.setAppInfo("https://play.google.com/store/apps/details?id=com.cardgames.solitaire.fun.free.spider.classic");
		EvreNix.init(act, sdkInitializationListener, act.getResources().getString(R.string.max_id));

	}

	public static void setConfigConstantListener() {
	}

	/**
	 * Returns one fixed JSON object, built by concatenation, whose values are all quoted strings.
	 * start splices it unquoted into a JavaScript call, so any edit must keep it a valid object
	 * literal, with balanced quotes and braces and commas between entries.
	 */
	public static String getConfigConstant() {
		return "{\"config042\":\"0.5\",\"loadVideoMaxTime\":\"30\"," +
				"\"shopUrl\":\"https://play.google.com/store/apps/details?id=com.cardgames.solitaire.fun.free.spider.classic\","
				+ "\"discardNative\":\"1800\",\"config050\":\"https://games.example/terms\",\"interstitialNPV\":\"-1\","
				+ "\"config051\":\"https://games.example/privacy\",\"config060\":\"0\",\"config001\":\"1800\","
				+ "\"config005\":\"1\",\"nativeTemplateId\":\"1\",\"discardInterstitial\":\"1800\","
				+ "\"discardRewardVideo\":\"1800\",\"aolBannerRefreshTime\":\"40\",\"config048\":\"false\","
				+ "\"delayToNextCache\":\"60\",\"loadTimeCD\":\"0\",\"adLoadWaitingTime\":\"5\",\"interstitialTimeCD\":\"0\","
				+ "\"config002\":\"3\",\"config003\":\"3\",\"tryCacheTimes\":\"0\",\"videoLoadWaitingTime\":\"10\","
				+ "\"InterstitialCoverTime\":\"1.5\",\"config043\":\"0\",\"discardMenu\":\"1800\",\"discardVideo\":\"1800\","
				+ "\"discardBanner\":\"1800\",\"config004\":\"1\",\"config040\":\"false\",\"bannerTimeCD\":\"30\",\"config061\":\"0\","
				+ "\"config052\":\"\",\"delayToChangeText\":\"5\",\"nativeRefreshInterval\":\"1\",\"interstitialCD\":\"0\","
				+ "\"config041\":\"\",\"nativeMenuTimeCD\":\"0\",\"nativeAdsCloseTime\":\"3\",\"bannerRefreshTime\":\"20\","
				+ "\"config068\":\"43200\",\"weightGroup\":\"seedtest_default\",\"starTournamentAI_levelweight\":\"10;10;80;1\","
				+ "\"Jigsaw_pieces_price\":\"80\",\"LimitedShopTime\":\"0|2|2021|1|19|6|17\","		+ "\"FishNumb\":\"5|95\",\"ReturnInterval_times\":\"60\","
				+ "\"SeedGroup\":\"1\",\"StarRace_time\":\"7;23;24|1;23;48|3;23;48|5;23;48\","
				+ "\"Email_address3\":\"support@helpdesk-b.example\",\"DiceTripSwitch\":\"1\","
				+ "\"Dice2Switch\":\"0\",\"Dice2Numb\":\"15|50|35\"," + "\"DiceTripAILevelWeight\":\"10;10;80\","
				+ "\"DiceTripAILevelStep\":\"4;10\",\"Dicegame_open\":\"6\","	+ "\"allcookies\":\"1450|100,0,0,0,0\","
				+ "\"flower_price\":\"15|20|25|35|50\",\"Dicegame_switch\":\"1\","+ "\"FastfoodTime\":\"2021|10|11|6|167\","
				+ "\"wheel_switch\":\"5\",\"Email_address1\":\"support@helpdesk-a.example\","
				+ "\"Racing_reward_avatar\":\"0|0\","+ "\"starTournamentAI_time\":\"2;20;1;2\",\"Racing_double\":\"20|80\","
				+ "\"levelCompleteVideo\":\"10;39;4|40;79;3|80;9999;2\","	+ "\"HighOutput\":\"0,400|0,0,20,40,40\",\"DiceTripRank\":\"2000,200;1000,200;500,50;200;100\","
				+ "\"joinReward\":\"240\",\"Racing_open_condition\":\"6\",\"intervaladstime\":\"4\","		+ "\"chestReward\":\"1;1;1|3;1;1\","
				+ "\"DiceTripOpen\":\"6\",\"Decorate_cardback_users\":\"400|1000\","+ "\"LowOutput\":\"1000,99900|30,30,30,10,0\","
				+ "\"rateappear\":\"9\",\"CatSwitch\":\"1\",\"Dice2OpenCondition\":\"6\","+ "\"flower_time\":\"2021|11|22|6|167\","
				+ "\"policy_switch\":\"1\",\"Accompany_mode\":\"0\",\"dailyChallenge\":\"100,466;500;866;50,416\","
				+ "\"banneradstime\":\"6\",\"Push_Time\":\"12;30;00;24\","	+ "\"FastfoodPrice\":\"15|20|25|35|50\",\"Jigsaw_switch\":\"1\","
				+ "\"FastfoodOpenCondition\":\"6\",\"OpenInterval_switch\":\"1;1\",\"viewUpSwitch\":\"4;4;4\","
				+ "\"Dicegame_time\":\"2020|8|10|6|71\",\"DiceTripAITimeStep\":\"4;10\",\"New_Rate_switch\":\"2\","
				+ "\"returnAdsreward_Switch\":\"5\",\"Dice2Again\":\"50\",\"Email_address2\":\"support@helpdesk-b.example\","
				+ "\"CatSpendCoin\":\"0|10\","+ "\"game_guide_switch_hint\":\"0\",\"Decorate_cardback_switch\":\"1\","
				+ "\"videoButton\":\"1\",\"newdailytask\":\"1;2;6\","	+ "\"FastfoodWeight\":\"30|25|20|15|10\",\"StarRace_switch\":\"16\","
				+ "\"DiceTripDiceDrop\":\"10|50|40\",\"Decorate_cardback_timeid\":\"2021|1|20|6|335|1005\","
				+ "\"videoReward\":\"100\",\"rewardVideo\":\"10000\",\"adsReward_guide_switch\":\"0;0;0\","
				+ "\"dailyTask_Times\":\"1;2;1\",\"FastfoodNumb\":\"10|55|35\","
				+ "\"StarRace_reward\":\"1;1500|2;1000|3;700|4;500|6;300|11;150|20;50\",\"game_guide_switch_playButton\":\"0\","
				+ "\"DailyActive_Index\":\"1;2;3;4;5;6;7\",\"FlyBox_Switch\":\"5;120;150\",\"AdsCookiesReward\":\"2\",\"SeedSwitch\":\"1\","
				+ "\"DiceTripTime\":\"2021|11|1|6|335|1004\",\"flowe_switch\":\"1\","
				+ "\"flower_numb\":\"10|55|35\",\"FastfoodSwitch\":\"1\","
				+ "\"ActivitySwitch\":\"1\",\"point\":\"0\",\"RandomMap\":\"6,30\","
				+ "\"mapReward\":\"25\",\"game_interstitial\":\"60\",\"dailyChallengeReward\":\"100;1\",\"magic\":\"100\","
				+ "\"dailyTask_Reward\":\"50;100;150\",\"MidOutput\":\"400,1000|0,10,20,40,30\",\"Jigsaw_open_condition\":\"6\","
				+ "\"FishOpenCondition\":\"6\",\"Racing_switch\":\"1\",\"FishTime\":\"2021|10|18|6|167\","
				+ "\"DiceTripAITimeWeight\":\"20;65\",\"Email_type\":\"400|1000\",\"Decorate_cardback_output\":\"0,10,10,20,20,40|0,10,10,40,30,10|40,20,10,20,10,0\","
				+ "\"Star_chest_reward\":\"15;10\",\"Racing_timeid\":\"2020|9|25|6|119|1001\",\"FishSwitch\":\"1\","
				+ "\"Decorate_cardback_open\":\"4\",\"adsGuide_switch_noFinger\":\"1;1;1\","
				+ "\"Racing_weight\":\"35|35|30,50|35|15,50|35|15,60|40\",\"Rate_switch\":\"1\","
				+ "\"rateinterval\":\"50\",\"Decorate_cardback_dealweight\":\"40%|30%|15%|10%|5%\",\"flower_open_condition\":\"6\","
				+ "\"ActivityOrder\":\"1,168;2,168;3,168;4,168;5,168\",\"Dice2Time\":\"2020|9|12|6|191\",\"OpenInterval_times\":\"1\","
				+ "\"FishDoubleSwitch\":\"2\",\"LimitedDoubleFish\":\"0|2|2021|1|19|6|17\",\"FishDoubleSet\":\"4,2|3,3\","
				+ "\"flower_weight\":\"30|25|20|15|10\",\"fullfish\":\"1200|80,20,0,0,0\",\"feedbackMail\":\"support@feedback.example\","
				+ "\"Photo_album_switch\":\"1\",\"CatOpenCondition\":\"3|5\",\"fixedMap\":\"5\",\"Rate_type\":\"0\","
				+ "\"Decorate_cardback_chestopen\":\"10|20|40|60|80\","
				+ "\"starTournamentAI_super\":\"2;50;1;2\",\"DailyActive_Switch\":\"4\"}";
	}


	public static void useCNServer() {
	}

	public static void setPersonalizedAds() {
	}

	/**
	 * Builds a new banner each call and wires its listener. The ad is only loaded into a view when
	 * a layout is given.
	 */
	public static void bannerAdLoad(RelativeLayout relativeLayout){
		ddBannerAd = new DDBannerAd("YOUR_BANNER_AD_UNIT_ID", mContext);
		ddBannerAd.setBannerAdViewListener(new DDBannerAdViewListener() {
			@Override
			public void onAdLoaded(DDAd ddAd) {
				android.util.Log.i("lyw","bannerAdLoad");
				// Marks the banner ready only after a successful load. Failures below just log, so
				// isBannerReady keeps its previous value.
				isReadyBanner =true;
			}
			@Override
			public void onAdDisplayed(DDAd ddAd) {
				sendEvent(ddAd);
				android.util.Log.i("lyw","onAdDisplayed");
			}

			@Override
			public void onAdHidden(DDAd ddAd) {
				android.util.Log.i("lyw","onAdHidden");
			}

			@Override
			public void onAdClicked(DDAd ddAd) {

			}

			@Override
			public void onAdLoadFailed(String s, DDError ddError) {
				android.util.Log.e("lyw",ddError.getAdLoadFailureInfo()+"===="+ddError.getMessage()+"====="+ddError.getCode()+"===="+ddError.getWaterfall());

			}

			@Override
			public void onAdDisplayFailed(DDAd ddAd, DDError ddError) {
				android.util.Log.e("lyw",ddError.getAdLoadFailureInfo()+"===="+ddError.getMessage()+"====="+ddError.getCode()+"===="+ddError.getWaterfall());

			}

			@Override
			public void onAdExpanded(DDAd ddAd) {

			}

			@Override
			public void onAdCollapsed(DDAd ddAd) {

			}
		});
		// With a null layout the banner object still exists, so the show and hide methods can
		// touch it. It is never loaded, though, and onAdLoaded does not fire.
		if (null!=relativeLayout){
			ddBannerAd.loadAd(relativeLayout,null);
			ddBannerAd.showAd();
			// The banner is loaded and shown, then at once posted to be hidden on the UI thread.
			// It stays invisible and stops refreshing until showBottomADBannar makes it visible.
			hiddenBottomADBannar();
		}
	}
	/**
	 * Creates the rewarded ad, attaches the listener, then starts the first load. Later loads come
	 * from the listener, so one call keeps an ad cached.
	 */
	public static void rewardVideoAdLoad(){
		ddRewardVideoAd = new DDRewardVideoAd("YOUR_REWARDED_AD_UNIT_ID",mContext);
		ddRewardVideoAd.setRewardVideoAdListener(new DDRewardVideoAdListener() {
			@Override
			public void onRewardedVideoStarted(DDAd ddAd) {

			}

			@Override
			public void onRewardedVideoCompleted(DDAd ddAd) {

			}

			@Override
			public void onUserRewarded(DDAd ddAd, MaxReward maxReward) {
				// Cocos2d-x JavaScript must be evaluated on the GL thread, while SDK callbacks
				// arrive elsewhere. The call is therefore queued there through the app's activity.
				AppActivity.app.runOnGLThread(new Runnable() {
					@Override
					public void run() {

						Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoCallback(%s)", rewardVideoValue));
					}
				});
			}

			@Override
			public void onAdLoaded(DDAd ddAd) {
				android.util.Log.i("lyw","rewardVideoAdLoad");

			}
			@Override
			public void onAdDisplayed(DDAd ddAd) {
				sendEvent(ddAd);
			}

			@Override
			public void onAdHidden(DDAd ddAd) {
				android.util.Log.i("lyw","onAdHidden+rewardVideoAdLoad");
				// Reloads as soon as the video closes, so the next showRewardVideo finds a ready
				// ad.
				ddRewardVideoAd.loadAd();
			}

			@Override
			public void onAdClicked(DDAd ddAd) {

			}

			@Override
			public void onAdLoadFailed(String s, DDError ddError) {
				android.util.Log.e("lyw",ddError.getAdLoadFailureInfo()+"===="+ddError.getMessage()+"====="+ddError.getCode()+"===="+ddError.getWaterfall());
				// Retries the load right after every failure, with no delay or retry limit in this
				// code.
				ddRewardVideoAd.loadAd();
			}

			@Override
			public void onAdDisplayFailed(DDAd ddAd, DDError ddError) {
				// Starts a reload before telling JavaScript the show failed. The game can then try
				// again once isRewardVideoReady turns true.
				ddRewardVideoAd.loadAd();
				AppActivity.app.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoFailedCallback()", rewardVideoValue));
					}
				});
			}
		});
		ddRewardVideoAd.loadAd();
	}
	/**
	 * Same load-and-reload pattern as the rewarded ad: one initial load, then a reload after
	 * close, after a load failure and after a display failure.
	 */
	public static void interstitialAdLoad(){
		ddInterstitialAd = new DDInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID",mContext);
		ddInterstitialAd.setInterstitialListener(new DDInterstitialAdListener() {
			@Override
			public void onAdLoaded(DDAd ddAd) {
				android.util.Log.i("lyw","onAdLoaded");

			}

			@Override
			public void onAdDisplayed(DDAd ddAd) {
				sendEvent(ddAd);
			}

			@Override
			public void onAdHidden(DDAd ddAd) {
				android.util.Log.i("lyw","onAdHidden+rewardVideoAdLoad");
				// Caches the next interstitial as soon as this one is dismissed.
				ddInterstitialAd.loadAd();
			}

			@Override
			public void onAdClicked(DDAd ddAd) {

			}

			@Override
			public void onAdLoadFailed(String s, DDError ddError) {
				android.util.Log.e("lyw",ddError.getAdLoadFailureInfo()+"===="+ddError.getMessage()+"====="+ddError.getCode()+"===="+ddError.getWaterfall());
				ddInterstitialAd.loadAd();
			}

			@Override
			public void onAdDisplayFailed(DDAd ddAd, DDError ddError) {
				ddInterstitialAd.loadAd();
			}
		});
		ddInterstitialAd.loadAd();

	}

	// Passes the built-in config to the JS side
	public static void start() {
		// Because the JSON goes in without quotes, the JavaScript function receives a parsed
		// object rather than a string.
		Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.setConfigConstant(%s)", getConfigConstant()));
	}

	public static void onLifeCycleEvent(final int type) {
	}

	public static void hiddenAllAds()
	{
	}

	public static void showOpenAdWithAdScene(String s) {
	}

	public static void showOpenInterstitialAD() {

	}

	private static String rewardVideoValue = "";

	/**
	 * Does nothing when the ad was never created or is not loaded yet. The caller gets no signal
	 * either way, so it should check isInterstitialReady first if it needs to know.
	 */
	public static void showInterstitialAD() {

		if (null!=ddInterstitialAd){
			if (ddInterstitialAd.isReady()){
				ddInterstitialAd.showAd();
			}

		}

	}

	public static boolean isOpenAdReady() {
		return false;
	}

	public static boolean isInterstitialReady() {
		// Reads the field directly, so interstitialAdLoad must have run before this is called.
		return ddInterstitialAd.isReady();
	}

	public static void showInGameAD(final String scene) {

	}

	public static void hiddenInGameAD() {

	}

	public static boolean isInGameADready() {
		return false;
	}

	public static void showNativeADBannar(final String scene) {

	}

	public static void hiddenNativeADBannar() {

	}

	public static boolean isNativeBannerReady() {

		return false;
	}

	/**
	 * The scene argument is ignored. All this method does is show the single bottom banner.
	 */
	public static void showBottomADBannar(final String scene) {

		android.util.Log.i("lyw","showBottomADBannar1");
		// Android views may only be changed on the UI thread, so visibility and refresh are posted
		// there. The null check runs inside the posted task, on that thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null!=ddBannerAd){
					ddBannerAd.getAdView().setVisibility(View.VISIBLE);
					// Auto-refresh is started only while the banner is visible.
					// hiddenBottomADBannar stops it again, so a hidden banner does not keep
					// fetching.
					ddBannerAd.getAdView().startAutoRefresh();
				}

			}
		});

	}

	/**
	 * Also called by bannerAdLoad right after the first show, so it is what leaves a new banner
	 * hidden.
	 */
	public static void hiddenBottomADBannar() {

		android.util.Log.i("lyw","hiddenBottomADBannar");
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null!=ddBannerAd){
					ddBannerAd.getAdView().setVisibility(View.GONE);
					ddBannerAd.getAdView().stopAutoRefresh();
				}

			}
		});

	}

	public static boolean isBannerReady() {
		return isReadyBanner;
	}

	public static void setRewardVideoListener() {
	}

	public static void showRewardVideoByScene(final String scene) {
	}

	/**
	 * Shows only a loaded video. The JavaScript side hears back only through the listener:
	 * onUserRewarded on a reward, or the failure callback when display fails.
	 */
	public static void showRewardVideo(String scene) {
		if (null!=ddRewardVideoAd){
			if (ddRewardVideoAd.isReady()){
				ddRewardVideoAd.showAd();
			}

		}
	}

	public static boolean isRewardVideoReady() {
		// No null check here, so rewardVideoAdLoad must have run first.
		return ddRewardVideoAd.isReady();
	}

	public static boolean isAdReadyByScene(final String scene){
		return false;
	}


	/**
	 * Revenue not yet reported, shared by all ad types. It is read and written only while holding
	 * the AdsBridge class lock in sendEvent.
	 */
	private static double mRevenue;

	// Accumulates ad revenue and reports it once it reaches 0.1 USD
	private static void sendEvent(DDAd ddAd) {
		// Each display gets its own thread, so the caller does not wait on the revenue read or the
		// reporting calls. The order in which threads add to the total is therefore not fixed.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					JSONObject data = new JSONObject();
					double rev  = ddAd.getRevenue();
					data.put("currency", "USD");
					// One display at a time adds to, reports and resets the shared total.
					synchronized (AdsBridge.class) {
						mRevenue += rev;
						// For example, displays worth 0.03, 0.04 and 0.05 give totals of 0.03,
						// then 0.07, then 0.12. The third display reports 0.12 to both analytics
						// and Adjust, then resets the total to zero. Floating-point sums can land
						// just under the threshold.
						if(mRevenue  >= 0.1){
							android.util.Log.e("UserRevenue",String.valueOf(mRevenue));
							data.put("value",mRevenue);
							AnalyticsControl.sendAdRevenueEvent("sdk_impression_ad_0_1_fba","",data.toString());
							AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
							adjustEvent.setRevenue(mRevenue,"USD");
							Adjust.trackEvent(adjustEvent);
							mRevenue = 0;
						}
					}
				} catch (Throwable e) {
					// Any failure in building the JSON or reporting is logged and dropped. When
					// that happens the total keeps whatever was added before the failure.
					android.util.Log.e("JSONException",e.getMessage());
				}
			}
		});
		thread.start();
	}

}
