/*
 * Keeps an LRU cache of card summary text and flow status per caller key, fills it from the wave
 * card service, and tells registered listeners when a cached summary (or, if enabled, flow status)
 * changes. Reads go through getOrCreateEntry, which creates an entry on a miss and calls
 * scheduleFetch. scheduleFetch gathers keys in pendingUpdates and debounces them into one batched
 * async fetch on the main handler. Fetch results and SDK pushes both end in updateSummaries, which
 * compares off the main thread and posts notifications back to it for keys still cached. Reads,
 * prefetch, refreshAll and listener registration do nothing when CardSwitchUtils.isEnabled() is
 * false.
 */
package com.alibaba.android.dingtalk.wave.card;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalk.wave.WaveCardSDKManager;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.wave_card.ServiceWaveCard;
import com.dingtalk.nest.wave_card.WaveCardCacheType;
import com.dingtalk.nest.wave_card.WaveCardChangeModel;
import com.dingtalk.nest.wave_card.WaveCardEventInfo;
import com.dingtalk.nest.wave_card.WaveCardModel;
import com.dingtalk.nest.wave_card.WaveCardModelChangeListener;
import com.dingtalk.nest.wave_card.WaveCardModelListCallBack;
import com.dingtalk.nest.wave_card.WaveCardParam;
import com.dingtalk.nest.wave_card.WaveCardResult;
import com.dingtalk.nest.wave_card.WaveCardSummaryChangeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CardParamBuilder;
import unnamed.CardSwitchUtils;
import unnamed.CardUpdateConfig;
import unnamed.DensityUtils;
import unnamed.ImCardConfig;
import unnamed.ListUtils;

public class IMCardSummaryManager {
    
    /**
     * updateSummaries calls this on the main thread with the cache key whose entry changed.
     */
    public interface IIMCardSummaryChangeListener {
        void onIMCardSummaryChange(long key);
    }

    /**
     * The debounced batch fetch waiting on mainHandler, or null when none is queued; each
     * scheduleFetch call cancels and replaces it.
     */
    public Runnable pendingRefresh;
    public Handler mainHandler;
    public ServiceWaveCard waveCardService;
    /**
     * When false, flow status differences alone never notify listeners. updateSummaries reads this
     * once per call, before its background comparison starts.
     */
    public volatile boolean checkFlowStatus = false;

    public static class PendingUpdate {
        public CardRequestObject request;
    }
    /**
     * Keys waiting for the next batched fetch. A repeated key overwrites its earlier request, so a
     * key appears at most once per batch.
     */
    public HashMap<Long, PendingUpdate> pendingUpdates;
    public ArrayList<IIMCardSummaryChangeListener> listeners;

    public static IMCardSummaryManager instance;
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static IMCardSummaryManager getInstance() {
        if (instance == null) {
            instance = new IMCardSummaryManager();
        }
        return instance;
    }

    private IMCardSummaryManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        pendingUpdates = new HashMap<>();
        listeners = new ArrayList<>(2);
        waveCardService = WaveCardSDKManager.getInstance().getServiceWaveCard();
        // Only summary pushes are handled; card info and event changes are ignored here.
        WaveCardSDKManager.getInstance().addWaveCardModelChangeListener(new WaveCardModelChangeListener() {
            @Override
            public void cardInfoChanged(ArrayList<WaveCardChangeModel> arrayList, HashMap<String, String> hashMap) {

            }

            @Override
            public void cardSummaryChanged(final ArrayList<WaveCardSummaryChangeModel> summaries, HashMap<String, String> hashMap) {
                if (ListUtils.isEmpty(summaries)) return;
                // Posted so that updateSummaries takes its cache snapshot on the main thread, as
                // fetch results do.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateSummaries(summaries);
                    }
                });
            }

            @Override
            public void cardEventChanged(ArrayList<WaveCardEventInfo> arrayList, HashMap<String, String> hashMap) {

            }
        });
    }

    public final void updateSummaries(@NonNull final ArrayList<WaveCardSummaryChangeModel> summaries) {
        // The snapshot is a copied map, but its values are the same CacheEntry objects held by the
        // cache, so the writes below change the cached entries directly.
        final Map<Long, CacheEntry> snapshot = summaryCache.snapshot();
        
        // 先在后台检查新摘要与旧摘要有没有区别，有区别将通知监听者
        final boolean checkFlow = checkFlowStatus;
        DensityUtils.createExecutor("card_summary", 1).start(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Long, CacheEntry>> iterator = snapshot.entrySet().iterator();
                final ArrayList<Long> list = new ArrayList<>(2);
                while (iterator.hasNext()) {
                    Map.Entry<Long, CacheEntry> entry = iterator.next();
                    CacheEntry cacheEntry = entry.getValue();
                    // 查找要更新的数据
                    WaveCardSummaryChangeModel model = findSummaryModel(summaries, cacheEntry.cardInstanceId);
                    if (model == null) {
                        // 未找到，放弃更新
                        continue ;
                    }
                    String newSummary = model.getSummary();
                    int newFlowStatus = model.getFlowStatus();
                    
                    // 与之前的对比，有无变化
                    int summaryEquals = TextUtils.equals(cacheEntry.summary, newSummary)?0:1;
                    int flowStatusEquals = cacheEntry.flowStatus == newFlowStatus?0:1;
                    if (!checkFlow) {
                        flowStatusEquals = 0;
                    }
                    // flowStatus is stored whatever compare is. Example: cached "A"/1, pushed
                    // "A"/2 with checkFlow false gives compare 0, so status becomes 2 with no
                    // notification; with checkFlow true compare is 1 and the key is notified.
                    int compare = summaryEquals + flowStatusEquals;
                    // 更新 流转状态
                    cacheEntry.flowStatus = newFlowStatus;
                    
                    // 存在变化，更新
                    if (compare != 0) {
                        cacheEntry.summary = newSummary;
                        list.add(entry.getKey());
                    }
                }
                
                // No entry changed, so nothing is posted.
                if (list.size() == 0) return;
                
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh snapshot is taken because entries may have been evicted while
                        // the comparison ran; evicted keys are not notified.
                        Map<Long, CacheEntry> map = summaryCache.snapshot();
                        for (Long key : list) {
                            // 仍然存在于缓存中的对象数据
                            if (map.containsKey(key)) {
                                notifyListeners(key);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the first non-null model whose instance id matches, or null when none does.
     */
    public static WaveCardSummaryChangeModel findSummaryModel(@NonNull ArrayList<WaveCardSummaryChangeModel> summaries, long cardInstanceId) {
        for (WaveCardSummaryChangeModel model : summaries) {
            if (model != null && model.getCardInstanceId() == cardInstanceId) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the switch is off. A new entry reports 0 until a fetch result updates it.
     */
    public int getFlowStatus(long key, @NonNull CardRequestObject request, boolean refresh) {
        if (!CardSwitchUtils.isEnabled()) {
            return 0;
        }
        return getOrCreateEntry(key, request, refresh).flowStatus;
    }

    /**
     * Returns null when the switch is off. A new entry has a null summary until the async fetch
     * lands and listeners are notified.
     */
    public String getSummary(long key, @NonNull CardRequestObject request, boolean refresh) {
        if (!CardSwitchUtils.isEnabled()) {
            return null;
        }
        return getOrCreateEntry(key, request, refresh).summary;
    }

    /**
     * Iterates a copy so a listener can add or remove listeners inside its callback without
     * breaking the loop.
     */
    public final void notifyListeners(long key) {
        ArrayList<IIMCardSummaryChangeListener> list = new ArrayList<>(listeners);
        for (IIMCardSummaryChangeListener listener : list) {
            listener.onIMCardSummaryChange(key);
        }
    }

    /**
     * sizeOf is not overridden, so the capacity from config counts entries. An evicted key is
     * recreated and fetched again on its next read.
     */
    public final LruCache<Long, CacheEntry> summaryCache = new LruCache<Long, CacheEntry>(ImCardConfig.getCardSummaryCacheSize());

    public static class CacheEntry {
        public long key;
        /**
         * The id that pushed and fetched summaries are matched against; it can differ from key.
         */
        public long cardInstanceId;
        public CardRequestObject request;
        public String summary;
        public int flowStatus;
    }

    /**
     * Returns the cached entry, creating it from the request on a miss. A fetch is scheduled on
     * creation or when refresh is true. Example: getSummary(7, req, false) twice within 500 ms
     * returns null both times and queues one fetch for key 7.
     */
    @NonNull
    public final CacheEntry getOrCreateEntry(long key, @NonNull CardRequestObject request, boolean refresh) {
        CacheEntry entry = summaryCache.get(key);
        boolean create = false;
        if (entry == null) {
            entry = new CacheEntry();
            entry.key = key;
            entry.cardInstanceId = request.cardInstanceId;
            entry.flowStatus = 0;
            summaryCache.put(key, entry);
            create = true;
        }
        // The latest request replaces the stored one, so refreshAll refetches with it.
        entry.request = request;
        // 需要重新刷新，或刚创建缓存，走刷新
        if (refresh || create) {
            scheduleFetch(key, request);
        }
        return entry;
    }

    /**
     * Synchronously fills entries for uncached keys from the local database, storing the summary
     * only (flowStatus stays 0). It neither notifies listeners nor schedules fetches. Models with
     * an empty summary are not cached, so their keys still fetch on first read.
     */
    public void prefetchSummaries(@NonNull Map<Long, CardRequestObject> map) {
        if (!CardSwitchUtils.isEnabled()) {
            return;
        }
        ArrayList<WaveCardParam> list = new ArrayList<>(map.size());

        // 根据waveparam里面的 instanceId 查找相应的 map key, map value
        Map<Long, Long> keyByInstanceId = new HashMap<>(map.size());
        Map<Long, CardRequestObject> requestByInstanceId = new HashMap<>(map.size());
        for (Map.Entry<Long, CardRequestObject> entry : map.entrySet()) {
            Long key = entry.getKey();
            CardRequestObject request = entry.getValue();
            if (key != null && request != null) {
                CacheEntry cacheEntry = summaryCache.get(key);
                if (cacheEntry == null) {
                    keyByInstanceId.put(request.cardInstanceId, key);
                    requestByInstanceId.put(request.cardInstanceId, request);
                    list.add(CardParamBuilder.buildParam(request, null, null));
                }
            }
        }
        
        if (list.isEmpty()) {
            return;
        }
        // Blocking call on the caller's thread, limited to the LOCALDB cache type.
        WaveCardResult result = waveCardService.fetchCardInfoList(list, WaveCardCacheType.LOCALDB);
        ArrayList<WaveCardModel> listModel = result == null ? null : result.getListModel();
        if (ListUtils.isEmpty(listModel)) return ;
        
        // 直接找summary
        for (WaveCardModel model : listModel) {
            if (model != null && !TextUtils.isEmpty(model.getSummary())) {
                Long key = keyByInstanceId.get(model.getCardInstanceId());
                CardRequestObject request = requestByInstanceId.get(model.getCardInstanceId());
                if (key != null && request != null) {
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.key = key;
                    cacheEntry.cardInstanceId = model.getCardInstanceId();
                    cacheEntry.request = request;
                    cacheEntry.summary = model.getSummary();
                    summaryCache.put(key, cacheEntry);
                }
            }
        }
    }

    /**
     * Queues every cached key; because scheduleFetch debounces, they go out as one batch.
     */
    public void refreshAll() {
        if (!CardSwitchUtils.isEnabled()) {
            return;
        }
        int size = summaryCache.size();
        if (size == 0) {
            return;
        }
        Map<Long, CacheEntry> map = summaryCache.snapshot();
        Iterator<Map.Entry<Long, CacheEntry>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, CacheEntry> entry = iterator.next();
            CacheEntry cacheEntry = entry.getValue();
            scheduleFetch(entry.getKey(), cacheEntry.request);
        }
    }

    /**
     * Each call restarts a 500 ms timer, so bursts become one request. Example: calls at 0, 300
     * and 600 ms produce a single batch near 1100 ms with all three keys.
     */
    public final void scheduleFetch(final long key, @NonNull CardRequestObject request) {
        PendingUpdate update = new PendingUpdate();
        update.request = request;
        pendingUpdates.put(key, update);
        if (pendingRefresh != null) {
            mainHandler.removeCallbacks(pendingRefresh);
        }
        pendingRefresh  = new Runnable() {
            @Override
            public void run() {
                pendingRefresh = null;

                HashMap<Long, PendingUpdate> map = pendingUpdates;
                Iterator<Map.Entry<Long, PendingUpdate>> it;
                
                // 重置 pending 请求
                pendingUpdates = new HashMap<>();
                it = map.entrySet().iterator();
                if (map.size() == 0) {
                    return;
                }
                ArrayList<WaveCardParam> params = new ArrayList<>(map.size());
                while (it.hasNext()) {
                    Map.Entry<Long, PendingUpdate> entry = it.next();
                    PendingUpdate update = entry.getValue();
                    // Null requests are skipped only when the config flag is on.
                    if (CardUpdateConfig.isSkipEmptyRequestEnabled() && update.request == null) continue;
                    WaveCardParam param = CardParamBuilder.buildParam(update.request, null, null);
                    //标记请求使用的方法
                    if (param.getExt()==null){
                        param.ext = new HashMap<>();
                    }
                    param.ext.put("actionScene", "getSummary");
                    params.add(param);
                }
                // Results become summary-change models and take the same updateSummaries path as
                // SDK pushes. Failures are ignored and nothing is retried.
                waveCardService.asyncFetchCardInfoList(params, new WaveCardModelListCallBack() {
                    @Override
                    public void onSucceed(final ArrayList<WaveCardModel> arrayList) {
                        if (ListUtils.isEmpty(arrayList))  return;
                        final ArrayList<WaveCardSummaryChangeModel> summaries = new ArrayList<>(arrayList.size());
                        for (WaveCardModel model : arrayList) {
                            if (model != null) {
                                summaries.add(new WaveCardSummaryChangeModel(model.getCardInstanceId(), model.getSummary(), model.getFlowStatus()));
                            }
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateSummaries(summaries);
                            }
                        });
                    }

                    @Override
                    public void onFailure(NestError nestError) {

                    }
                });
            }
        };
        mainHandler.postDelayed(pendingRefresh, 500);
    }

    /**
     * Ignored when the switch is off; a listener already present is not added twice.
     */
    public void addListener(IIMCardSummaryChangeListener listener) {
        if (!CardSwitchUtils.isEnabled()) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Ignored when the switch is off, so a listener added earlier stays registered.
     */
    public void removeListener(IIMCardSummaryChangeListener listener) {
        if (!CardSwitchUtils.isEnabled()) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Takes effect from the next updateSummaries call.
     */
    public void setCheckFlowStatus(boolean isCheck) {
        checkFlowStatus = isCheck;
    }

    /**
     * Uses the card instance id as the cache key and never forces a refresh; a miss still creates
     * the entry and schedules a fetch.
     */
    public int queryFlowStatus(long cardInstanceId, @NonNull CardRequestObject request) {
        return getFlowStatus(cardInstanceId, request, false);
    }
}
