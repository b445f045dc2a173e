package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the emotion packages the user has: the details of their emotions by package and emotion
 * id, and the emotions of the VIP packages, whose listeners hear when those change. Packages come
 * from the emotion store service; until it answers there are none.
 */
public final class EmotionPackageMgr {
    private static final EmotionPackageMgr INSTANCE = new EmotionPackageMgr();

    /** Told when the VIP emotions changed. */
    public interface VipEmotionDataListener {
        void onVipEmotionDataChanged();
    }

    private final Map<String, EmotionDetailObject> details = new ConcurrentHashMap<>();
    private final List<VipEmotionDataListener> vipListeners = new CopyOnWriteArrayList<>();
    private volatile List<EmotionGridView.EmotionItem> vipEmotionItems = new ArrayList<>();
    private volatile boolean initialized;

    private EmotionPackageMgr() {
    }

    public static EmotionPackageMgr getInstance() {
        return INSTANCE;
    }

    /** Starts the manager once; later calls do nothing. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        details.clear();
    }

    /** The detail of emotion emotionId of package packageId, or null when the user lacks it. */
    public EmotionDetailObject getEmotionDetail(long packageId, long emotionId) {
        return details.get(packageId + "_" + emotionId);
    }

    /** A copy of the VIP emotions, empty when there are none. */
    public List<EmotionGridView.EmotionItem> getVipEmotionItems() {
        return new ArrayList<>(vipEmotionItems);
    }

    public void addVipEmotionDataListener(VipEmotionDataListener listener) {
        if (listener != null && !vipListeners.contains(listener)) {
            vipListeners.add(listener);
        }
    }

    public void removeVipEmotionDataListener(VipEmotionDataListener listener) {
        vipListeners.remove(listener);
    }
}
