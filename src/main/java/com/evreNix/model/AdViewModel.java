/*
 * Builds and holds the ad views for each placement key, and picks which one to show. createAdView
 * turns config entries into AdViewBase objects, keeping at most three listed AdMob units and
 * applying the fill rule in isAvailable. It registers each view with TimerManager and shows
 * non-loader types at once. getRandomAdView chooses among ready views by highest dynamic price and
 * then by weight, and calls failedToBiding on the others. Four stacks remember shown banner,
 * native, native-menu and in-game views, so that hiding the top one shows the one before it again
 * with its saved params.
 */
package com.evreNix.model;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evreNix.TimerManager;
import com.evreNix.data.AdInfoData;
import com.evreNix.data.PosEntry;
import com.evreNix.utils.AdStorage;
import com.evreNix.utils.AdTypes;
import com.evreNix.utils.UserValueUtils;
import com.evreNix.view.adView.AdViewBase;
import com.evreNix.view.adView.AdViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 廣告數據類
 */
public class AdViewModel {

    /**
     * Maps each placement key to the views built for it. A key whose config list was empty gets no
     * entry, but a key whose units were all filtered out gets an empty list.
     */
    private HashMap<String, List<AdViewBase>> mHashMaps = new HashMap<>(8);
    /**
     * In each stack the last entry is the visible ad, and every entry keeps the params it was
     * shown with so it can be shown again later.
     */
    private ArrayList<PosEntry> posList = new ArrayList<>(); //for banner
    private ArrayList<PosEntry> nativePosList = new ArrayList<>(); //for native
    private ArrayList<PosEntry> nativeMenuList = new ArrayList<>(); //for native_menu
    private ArrayList<PosEntry> inGameList = new ArrayList<>(); //for in game


    /**
     * 創建AD數據
     *
     * @param hashMap： (廣告類型key,對應廣告單位list)
     * @param activity
     * @param layout
     * @param restore  :第一次進App應為false
     */
    synchronized public void createAdView(HashMap<String, List<AdInfoData>> hashMap,
                                          Activity activity, RelativeLayout layout, boolean restore) {
        // History and AdMob id handling run only on a first build; a restore skips them and builds
        // straight from the given map.
        if (!restore) {
            UserValueUtils.handleHistoryData();
            UserValueUtils.handleAdmobId(hashMap);
        }
        Iterator<Map.Entry<String, List<AdInfoData>>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<AdInfoData>> entry = iterator.next();
            List<AdInfoData> list = entry.getValue();
            if (list.size() == 0) {
                continue;
            }
            String key = entry.getKey();

            List<AdViewBase> viewList = new ArrayList<>(4);
            String type = AdTypes.getAdType(key);
            // Types that do not use a loader are shown at once with null params, right after they
            // are created.
            boolean noReload = !AdTypes.shouldUseLoader(type);

            // Only interstitial, rewardvideo and banner have a list of allowed AdMob ids; for
            // other types useList is null and every AdMob unit is kept.
            JSONObject useList;
            if ("interstitial".equals(type)) {
                useList = UserValueUtils.mCurrentInterstitial;
            } else if ("rewardvideo".equals(type)) {
                useList = UserValueUtils.mCurrentRewardVideo;
            } else if ("banner".equals(type)) {
                useList = UserValueUtils.mCurrentBanner;
            } else {
                useList = null;
            }
            // at most 3 admob units listed in useList are kept; the flag carries over to later items
            boolean admobAvailable = true;
            int admobCount = 0;
            for (AdInfoData info : list) {
                // Matching is by ad id as a key in useList. Example: AdMob units A, B, C, D, E
                // where all but B are listed gives A, C, D kept (count 1 to 3), B skipped, and E
                // skipped because the count has reached 3.
                if (info.getName().toLowerCase().startsWith("admob") && useList != null) {
                    if (useList.has(info.getAdId()) && admobCount < 3) {
                        admobCount++;
                        admobAvailable = true;
                    } else {
                        admobAvailable = false;
                    }
                }
                if (!admobAvailable && info.getName().toLowerCase().startsWith("admob")) {
                    continue;
                }

                // Units that survive the AdMob check must still pass the fill rule and their own
                // availability check.
                if (!isAvailable(info)) continue;

                AdViewBase ad = AdViewFactory.getAdView(info);
                if (null != ad) {
                    ad.init(activity, layout);
                    ad.setPlace(key);
                    // Registered in the pausable list, so this view's timer stops ticking while
                    // TimerManager is paused.
                    TimerManager.registerTimer(ad);
                    viewList.add(ad);

                    if (noReload) {
                        ad.showAd(null);
                    }
                }
            }
            // Replaces any earlier list stored under the same key.
            mHashMaps.put(key, viewList);
        }
    }

    /**
     * AD是否可用
     * @param key: position key
     * @return
     */
    synchronized public boolean isAdReady(String key) {
        List<AdViewBase> list = getAdViewMap(key);
        for (AdViewBase item : list) {
            // isReady returns a string, and any value other than "false", such as "overTimer",
            // counts as ready. An empty or unknown key gives false.
            if (!"false".equals(item.isReady())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏所有AD banner
     */
    public void hiddenAllAds() {
        Iterator<String> iterator = mHashMaps.keySet().iterator();

        while (iterator.hasNext()) {
            String posKey = iterator.next();
            // Only non-loader views, which createAdView showed at once, are hidden here. The
            // stacks are then emptied without calling hideAd on their entries.
            if (!AdTypes.shouldUseLoader(AdTypes.getAdType(posKey))) {
                List<AdViewBase> list = getAdViewMap(posKey);
                for (AdViewBase viewBase : list) {
                    viewBase.hideAd();
                }
            }
        }

        posList.clear();
        nativePosList.clear();
        nativeMenuList.clear();

        inGameList.clear();
    }

    /**
     * 顯示AD Stack
     *
     * @param type:     ad type
     * @param viewBase: AD BASE
     * @param params：Ad params
     */
    public void showAdWithStack(String type, AdViewBase viewBase, Object[] params) {
        // A null view or an unknown type shows nothing and leaves every stack unchanged.
        if (viewBase == null) {
            return;
        }
        ArrayList<PosEntry> list;
        if ("banner".equals(type)) {
            list = posList;
        } else if ("native".equals(type)) {
            list = nativePosList;
        } else if ("native_menu".equals(type)) {
            list = nativeMenuList;
        } else if ("ingame".equals(type)) {
            list = inGameList;
        } else {
            return;
        }

        // Hides the current top before pushing. Example: show A, then B, and the stack becomes [A,
        // B] with only B visible.
        if (list.size() > 0) {
            PosEntry lastEntry = list.get(list.size() - 1);
            lastEntry.mAdViewBase.hideAd();
        }
        list.add(new PosEntry(viewBase, params));
        viewBase.showAd(params);
    }

    /**
     * 隱藏AD stack
     * @param type
     */
    public void hideAdWithStack(String type) {

        ArrayList<PosEntry> list;
        if ("banner".equals(type)) {
            list = posList;
        } else if ("native".equals(type)) {
            list = nativePosList;
        } else if ("native_menu".equals(type)) {
            list = nativeMenuList;
        } else if ("ingame".equals(type)) {
            list = inGameList;
        } else {
            return;
        }

        int length = list.size();
        if (length < 1) {
            return;
        }

        // Pops the top entry and hides it, then shows the new top with its saved params. Example:
        // [A, B] hides B and shows A again. On an empty stack nothing happens.
        int index = length - 1;
        PosEntry lastEntry = list.get(index);
        if (lastEntry.mAdViewBase != null) {
            lastEntry.mAdViewBase.hideAd();
        }
        list.remove(index);

        length = list.size();
        if (length < 1) {
            return;
        }

        index = length - 1;
        PosEntry finalEntry = list.get(index);
        if (finalEntry.mAdViewBase != null) {
            finalEntry.mAdViewBase.showAd(finalEntry.mParams);
        }
    }

    public void onStart() {
        Iterator<List<AdViewBase>> iterator = mHashMaps.values().iterator();
        while (iterator.hasNext()) {
            List<AdViewBase> list = iterator.next();
            for (AdViewBase viewBase : list) {
                viewBase.onStart();
            }
        }
    }

    public void onStop() {
        Iterator<List<AdViewBase>> iterator = mHashMaps.values().iterator();
        while (iterator.hasNext()) {
            List<AdViewBase> list = iterator.next();
            for (AdViewBase viewBase : list) {
                viewBase.onStop();
            }
        }
    }

    public void onResume() {
        Iterator<List<AdViewBase>> iterator = mHashMaps.values().iterator();
        while (iterator.hasNext()) {
            List<AdViewBase> list = iterator.next();
            for (AdViewBase viewBase : list) {
                viewBase.onResume();
            }
        }
    }

    public void onPause() {
        Iterator<List<AdViewBase>> iterator = mHashMaps.values().iterator();
        while (iterator.hasNext()) {
            List<AdViewBase> list = iterator.next();
            for (AdViewBase viewBase : list) {
                viewBase.onPause();
            }
        }
    }

    /**
     * Besides forwarding the call, this empties the map and every stack, so getAdViewMap returns
     * empty lists until createAdView runs again.
     */
    public void onDestroy() {
        Iterator<List<AdViewBase>> iterator = mHashMaps.values().iterator();
        while (iterator.hasNext()) {
            List<AdViewBase> list = iterator.next();
            for (AdViewBase viewBase : list) {
                viewBase.onDestroy();
            }
        }
        mHashMaps.clear();

        posList.clear();

        nativePosList.clear();

        nativeMenuList.clear();

        inGameList.clear();
    }

    /**
     * 獲取隨機AD物件
     *
     * @param key:position key
     * @return : Bidding Rule: 1. Find out the highest bid of all. 2. Use weight to bid the winning item
     */
    public AdViewBase getRandomAdView(String key) {
        List<AdViewBase> fillListBase = getAdViewMap(key);
        if (null == fillListBase) {
            return null;
        }
        // Views reporting "true" are candidates. "overTimer" views are kept as a fallback but
        // still get failedToBiding, as do all the others.
        List<AdViewBase> fillList = new ArrayList<>();
        List<AdViewBase> fillListTimer = new ArrayList<>();
        for (AdViewBase adViewBase : fillListBase) {
            String fillStatus = adViewBase.isReady();
            if (fillStatus.equals("true")) {
                fillList.add(adViewBase);
            } else if (fillStatus.equals("overTimer")) {
                fillListTimer.add(adViewBase);
                adViewBase.failedToBiding();
            } else {
                adViewBase.failedToBiding();
            }
        }

        // The overTimer views are used only when no view reports "true".
        if (fillList.size() == 0) {
            fillList = fillListTimer;
        }

        if (fillList.size() == 0) {
            return null;
        }
        if (fillList.size() == 1) {
            return fillList.get(0);
        }

        // Sorts by dynamic price, highest first.
        Collections.sort(fillList, new Comparator<AdViewBase>() {
            @Override
            public int compare(AdViewBase o1, AdViewBase o2) {
                if (o1.getDynamicPrice() < o2.getDynamicPrice()) {
                    return 1;
                }
                return -1;
            }
        });

        // After the sort only views tied with the first price pass the check, since price becomes
        // the highest value at once. Example: prices 5, 5, 3 keep both 5s and fail the 3. If the
        // top price is below 0, the first check fails too, nothing is kept, and null is returned.
        double price = 0;
        List<AdViewBase> listBidding = new ArrayList<>();
        for (int i = 0; i < fillList.size(); i++) {
            if (fillList.get(i).getDynamicPrice() >= price) {
                price = fillList.get(i).getDynamicPrice();
                listBidding.add(fillList.get(i));
            } else {
                fillList.get(i).failedToBiding();
            }
        }

        if (listBidding.size() == 1) {
            return listBidding.get(0);
        }

        int weightSize = listBidding.size();
        int[] weight = new int[weightSize];
        int totalWeight = 0;
        for (int i = 0; i < listBidding.size(); i++) {
            weight[i] = listBidding.get(i).getWeight();
            totalWeight += weight[i];
        }

        // selected is an int from 0 to totalWeight-1. The first view whose running weight sum is
        // above selected wins. Example: weights 2 and 3 give selected from 0 to 4, and 0 to 1
        // pick the first view. If every weight is 0, the first view wins.
        int selected = (int) (totalWeight * Math.random());
        AdViewBase retAdView = null;
        int countWeight = 0;
        for (int i = 0; i < weightSize; i++) {
            countWeight += weight[i];
            if (selected < countWeight || totalWeight == 0) {
                retAdView = listBidding.get(i);
                break;
            }
        }

        // Among the tied views, every one but the weighted winner is told it lost the bidding.
        for (AdViewBase viewBase : listBidding) {
            if (viewBase != retAdView) {
                viewBase.failedToBiding();
            }
        }

        return retAdView;
    }

    /**
     * Returns the live map, so changes made by callers change this model.
     */
    public HashMap<String, List<AdViewBase>> getAdViewMaps() {
        return mHashMaps;
    }

    /**
     * A missing key gives a new empty list that is not stored, so adding to it does not change the
     * model.
     */
    public List<AdViewBase> getAdViewMap(String key) {
        List<AdViewBase> ads = mHashMaps.get(key);
        if (null == ads) {
            ads = new ArrayList<>();
        }
        return ads;
    }

    public List<AdViewBase> getAdViewSortedList(String key) {
        List<AdViewBase> list = getAdViewMap(key);
        // Sorts the stored list in place by timer, ascending, so the order in the map changes too.
        Collections.sort(list, new Comparator<AdViewBase>() {

            @Override
            public int compare(AdViewBase arg0, AdViewBase arg1) {
                // Orders views by getTimer, ascending.
                return arg0.getTimer() - arg1.getTimer();
            }
        });
        return list;
    }

    /**
     * 判斷此物是否可用
     *
     * @param data
     * @return
     */
    private boolean isAvailable(AdInfoData data) {

        if (null == data) {
            return false;
        }

        // Past users accept fill of 0 or more, and others accept fill of 0 or less. Example: fill
        // 1 passes only for past users, fill -1 only for others, and fill 0 passes for both. The
        // data's own isAvailable then decides.
        boolean check;
        int fill = data.getFill();
        if (AdStorage.pastUser) {
            check = fill >= 0;
        } else {
            check = fill <= 0;
        }
        if (!check) {
            return false;
        }
        return data.isAvailable();
    }

}
