/*
 * Decides which of two sources, PLG resources or operation banners, fills the exclusive banner
 * slot, and tells a single listener whether a banner exists. buildBannerData reads two gray
 * switches, fetches the PLG resource and the operation items for the current org, and lets
 * BannerSourceResolver pick source 1 or 2, then converts the winner into ExclusiveBannerData.
 * startListening stores the result listener and hooks PLG changes, operation-banner changes and
 * the local org-change broadcast; each hook ends in notifyBannerState, which rebuilds the data for
 * the current org and passes hasBanner to the listener. updateBannerData reports back what was
 * shown, and stopListening removes every hook.
 */
package com.alibaba.android.rimet.realm.operation.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerData;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerItem;
import com.alibaba.android.rimet.realm.model.ResourceModel;
import com.alibaba.android.rimet.realm.plg.PLGConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.BannerItem;
import unnamed.BannerSourceResolver;
import unnamed.GrayConfig;
import unnamed.OperationBannerManager;

public final class ExclusiveBannerManager {
    /**
     * Keeps orgChangeReceiver from being registered or unregistered twice; only startListening and
     * stopListening change it.
     */
    public boolean receiverRegistered;
    /**
     * Set by startListening and cleared by stopListening; volatile so notifyBannerState on another
     * thread sees the latest value.
     */
    public volatile ApiEventListener<Boolean> resultListener;

    /**
     * Holder idiom: the instance is built when this nested class is first initialised, which the
     * JVM does only once.
     */
    public static class SingletonHolder {
        public static final ExclusiveBannerManager instance = new ExclusiveBannerManager();

        private SingletonHolder() {
        }

        public static ExclusiveBannerManager getInstance() {
            return instance;
        }
    }

    public static ExclusiveBannerManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private ExclusiveBannerManager() {
    }

    /**
     * 根据数据源更新自己内部数据
     *
     * @param bannerData banner数据 {@link ExclusiveBannerData}
     */
    public void updateBannerData(ExclusiveBannerData bannerData) {
        // Null input is ignored, and so is any source other than 1 or 2.
        if (bannerData == null) {
            return;
        }
        // The shown PLG resource is marked by the resourceId that buildBannerData set, and the
        // listener then gets a fresh state at once.
        if (bannerData.source == 1) {
            // update plg
            PLGConfigManager.getInstance().markResourceShown(bannerData.resourceId);
            // 通知更新banner
            notifyBannerState();
        } else if (bannerData.source == 2) {
            // update operation tasks
            Set<String> taskIds = new HashSet<>();
            // Collects distinct task ids, skipping null items and null or empty ids; for example
            // ids a, a and an empty one give the set {a}.
            List<ExclusiveBannerItem> items = bannerData.items;
            if (items != null) {
                for (ExclusiveBannerItem item : items) {
                    if (item != null) {
                        if (item.taskId != null && item.taskId.length() > 0) {
                            taskIds.add(item.taskId);
                        }
                    }
                }
            }
            // Runs even when the set is empty, for example when items is null, using the orgId
            // that buildBannerData recorded for source 2.
            OperationBannerManager.getInstance().closeTasks(bannerData.orgId, taskIds);
        }
    }

    /**
     * 将组织及渠道信息交给运营banner管理器处理
     *
     * @param orgId   组织id
     * @param channel 渠道
     * @param subChannel 子渠道
     */
    public void updateOrgInfo(long orgId, String channel, String subChannel) {
        // Only forwards the call; this class keeps no org or channel state of its own.
        OperationBannerManager.getInstance().reportAction(orgId, channel, subChannel);
    }

    /**
     * 根据开关和当前组织信息构建bannerData
     *
     * @param currentOrgId 当前组织id
     */
    @Nullable
    public ExclusiveBannerData buildBannerData(long currentOrgId) {
        // The PLG resource is fetched only when its switch is on, so a disabled switch always
        // gives a null resource.
        ResourceModel plgResource;
        List<BannerItem> bannerItems;
        boolean plgAvailable = GrayConfig.isPlgBannerEnabled();
        if (plgAvailable) {
            plgResource = PLGConfigManager.getInstance().getBannerResource();
        } else {
            plgResource = null;
        }
        boolean bannerAvailable = GrayConfig.isOperationBannerEnabled();
        // 检测plg资源
        boolean hasPlgResource = plgResource != null;
        // 检测banner数据
        bannerAvailable = bannerAvailable && currentOrgId > 0;
        // Operation items are requested only when that switch is on and currentOrgId is positive;
        // for example switch on with orgId 0 makes bannerAvailable false, and the list stays empty
        // without a fetch.
        if (bannerAvailable) {
            bannerItems = OperationBannerManager.getInstance().getRenderItems(currentOrgId);
        } else {
            bannerItems = Collections.emptyList();
        }
        boolean hasBannerItems = !bannerItems.isEmpty();
        // Switch state and data presence go in as separate flags for both sources; any result
        // other than 1 or 2 falls through to return null.
        int availableBanner = BannerSourceResolver.resolve(plgAvailable, hasPlgResource, bannerAvailable, hasBannerItems);
        // 1 表示使用PLG资源，2 表示使用运营banner
        switch (availableBanner) {
            case 1: {
                ExclusiveBannerItem item = new ExclusiveBannerItem();
                item.mediaId = plgResource.imageMediaId;
                item.url = plgResource.url;
                // PLG banners get a fixed duration of 5 * 1000 = 5000, while operation items keep
                // the duration they carry.
                item.duration = 5 * 1000;
                ExclusiveBannerData exclusiveBannerData = new ExclusiveBannerData();
                exclusiveBannerData.source = 1;
                // A null PLG id becomes 0, so resourceId is always set before it reaches
                // markResourceShown.
                exclusiveBannerData.resourceId = plgResource.id != null ? plgResource.id : 0L;
                exclusiveBannerData.items = Collections.singletonList(item);
                return exclusiveBannerData;
            }
            case 2: {
                // Each operation item is copied field by field; taskId is kept so updateBannerData
                // can close these tasks later.
                List<ExclusiveBannerItem> items = new ArrayList<>(bannerItems.size());
                for (BannerItem bannerItem : bannerItems) {
                    ExclusiveBannerItem item = new ExclusiveBannerItem();
                    item.mediaId = bannerItem.mediaId;
                    item.url = bannerItem.url;
                    item.duration = bannerItem.duration;
                    item.taskId = bannerItem.taskId;
                    item.taskVersion = bannerItem.taskVersion;
                    item.activityIndex = bannerItem.activityIndex;
                    item.guideIndex = bannerItem.guideIndex;
                    items.add(item);
                }
                ExclusiveBannerData exclusiveBannerData = new ExclusiveBannerData();
                exclusiveBannerData.source = 2;
                exclusiveBannerData.orgId = currentOrgId;
                exclusiveBannerData.items = items;
                return exclusiveBannerData;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * 根据开关和当前详情信息判断是否有banner
     *
     * @param currentOrgId 当前组织id
     */
    public boolean hasBanner(long currentOrgId) {
        // Builds the full data only to test it, so each call reads both switches and sources
        // again; true needs at least one item.
        ExclusiveBannerData bannerData = buildBannerData(currentOrgId);
        return bannerData != null && bannerData.items != null && !bannerData.items.isEmpty();
    }


    /**
     * Given to OperationBannerManager as its change callback in startListening.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh(ExclusiveBannerManager.this);
        }
    };

    /**
     * The changed flag is ignored; any PLG update triggers a full re-check.
     */
    public final ApiEventListener<Boolean> plgListener = new ApiEventListener<Boolean>() {
        @Override
        public void onDataReceived(Boolean changed) {
            refresh(ExclusiveBannerManager.this);
        }

        @Override
        public void onException(String errorType, String message) {
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    };

    /**
     * Listens for the local org-switch broadcast so the reported state follows the selected org.
     */
    public final BroadcastReceiver orgChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(ExclusiveBannerManager.this);
        }
    };

    public final void notifyBannerState() {
        // Reading the volatile field once keeps the null check and the call on the same listener
        // even if stopListening clears the field in between.
        final ApiEventListener<Boolean> callback = resultListener;
        if (callback != null) {
            // The org id comes from ContactInterface at call time, not from any stored value.
            callback.onDataReceived(hasBanner(ContactInterface.getInstance().getCurrentOrgId()));
        }
    }

    /**
     * Common entry for all three change hooks.
     */
    public static void refresh(ExclusiveBannerManager manager) {
        manager.notifyBannerState();
    }

    /**
     * Does not notify right away; the first result comes with the next change. Calling it again
     * replaces the listener and both change hooks, but the receiver stays registered only once.
     */
    public void startListening(@NonNull ApiEventListener<Boolean> listener) {
        resultListener = listener;
        PLGConfigManager.getInstance().setChangeListener(plgListener);
        OperationBannerManager.getInstance().setChangeListener(refreshRunnable);
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(orgChangeReceiver, new IntentFilter("action_key_select_org_id_change"));
            receiverRegistered = true;
        }
    }

    /**
     * Hooks are removed before the listener is dropped; a second call skips unregistering because
     * receiverRegistered is already false.
     */
    public void stopListening() {
        PLGConfigManager.getInstance().clearChangeListener();
        OperationBannerManager.getInstance().setChangeListener(null);
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(orgChangeReceiver);
            receiverRegistered = false;
        }
        resultListener = null;
    }
}
