/*
 * Mirrors the extension ids of an IContainerExtManager to decide which add-panel entries to show.
 * attach() gets a manager from the provider, copies its current ids, registers a change listener
 * and starts a load. Each change rebuilds the id set, and OnConfigChangedListeners are notified
 * only when the set really differs. reset() unhooks the manager and clears the ids and the
 * listeners. The isShow queries test whether a fixed id is in the set, so they return false until
 * attach has loaded data.
 */
package com.alibaba.android.dingtalkim.config;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.global.base.IContainerExtChangedListener;
import com.alibaba.dingtalk.global.base.IContainerExtManager;
import com.alibaba.dingtalk.global.base.config.model.AppExtensionModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GlobalMsgAddPanelConfig implements MsgAddPanelConfig {
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * A CopyOnWriteArraySet lets notifyConfigChanged iterate while listeners are added or removed
     * from other threads. It also ignores duplicate registrations.
     */
    public final Set<OnConfigChangedListener> configListeners;
    /**
     * volatile so that onChanged, which runs outside the lock, sees the manager and listener last
     * published by attach, reset or detachManager.
     */
    public volatile IContainerExtChangedListener changedListener;
    public volatile IContainerExtManager manager;
    /**
     * Always replaced as a whole by an unmodifiable set, never changed in place, so readers can
     * use it without taking the lock.
     */
    public volatile Set<String> extensionIds;
    public final ContainerExtManagerProvider managerProvider;

    /**
     * Called once on every attach(). A null result leaves the config detached with its previous
     * ids.
     */
    public interface ContainerExtManagerProvider {
        IContainerExtManager getManager();
    }

    public interface OnConfigChangedListener {
        void onConfigChanged();
    }

    public GlobalMsgAddPanelConfig() {
        // The default provider looks up the global container manager for "IMMessageAddPanel". The
        // lookup runs on each attach, not at construction.
        this(new ContainerExtManagerProvider() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public IContainerExtManager getManager() {
                if (InstrumentAPI.support($surgeonFlag, "-1629075362")) {
                    return (IContainerExtManager) $surgeonFlag.surgeon$dispatch("-1629075362", new Object[]{this});
                }
                return GlobalInterface.Companion.getInstance().getContainerExtManager("IMMessageAddPanel");
            }
        });
    }

    public GlobalMsgAddPanelConfig(@NonNull ContainerExtManagerProvider containerExtManagerProvider) {
        // Starting from an empty set means containsExtension works before attach, and the equals
        // check in updateExtensionIds never sees null.
        this.extensionIds = Collections.emptySet();
        this.configListeners = new CopyOnWriteArraySet();
        this.managerProvider = containerExtManagerProvider;
    }

    /**
     * Synchronized with attach so the two cannot interleave. The config listeners are removed here
     * as well, so callers must add them again after a reset. No change notification is sent.
     */
    public synchronized void reset() {
        if (!InstrumentAPI.support($surgeonFlag, "633140951")) {
            detachManager();
            this.manager = null;
            this.extensionIds = Collections.emptySet();
            this.configListeners.clear();
        } else {
            $surgeonFlag.surgeon$dispatch("633140951", new Object[]{this});
        }
    }

    public void addConfigListener(@NonNull OnConfigChangedListener onConfigChangedListener) {
        if (InstrumentAPI.support($surgeonFlag, "-175094877")) {
            $surgeonFlag.surgeon$dispatch("-175094877", new Object[]{this, onConfigChangedListener});
            return;
        }
        this.configListeners.add(onConfigChangedListener);
    }

    public void removeConfigListener(@NonNull OnConfigChangedListener onConfigChangedListener) {
        if (InstrumentAPI.support($surgeonFlag, "763471948")) {
            $surgeonFlag.surgeon$dispatch("763471948", new Object[]{this, onConfigChangedListener});
            return;
        }
        this.configListeners.remove(onConfigChangedListener);
    }

    public synchronized void attach() {
        if (!InstrumentAPI.support($surgeonFlag, "-281965944")) {
            // Detaching first ensures that repeated attach() calls never leave an old listener
            // registered on a previous manager.
            detachManager();
            IContainerExtManager manager = this.managerProvider.getManager();
            this.manager = manager;
            if (manager != null) {
                // The current data is read before the listener is registered. Its result decides
                // below whether to notify right away.
                boolean updateExtensionIds = updateExtensionIds(manager.getAllData());
                this.changedListener = new IContainerExtChangedListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(@NonNull String str) {
                        if (InstrumentAPI.support($surgeonFlag, "-706294302")) {
                            $surgeonFlag.surgeon$dispatch("-706294302", new Object[]{this, str});
                            return;
                        }
                        // Ignore changes from a manager that is no longer attached
                        IContainerExtManager currentManager = GlobalMsgAddPanelConfig.this.manager;
                        // The manager this listener was registered with, captured for the identity
                        // checks below.
                        IContainerExtManager registeredManager = manager;
                        // A cheap check without the lock. It is repeated under the lock below.
                        if (currentManager == registeredManager) {
                            // Data is fetched outside the lock so the manager call does not hold
                            // the monitor.
                            List<AppExtensionModel> allData = registeredManager.getAllData();
                            // The manager is checked again under the lock before updating, because
                            // attach() or reset() may have swapped it in the meantime. This avoids
                            // updating or notifying for a manager that is no longer attached.
                            boolean changed;
                            synchronized (GlobalMsgAddPanelConfig.this) {
                                changed = GlobalMsgAddPanelConfig.this.manager == manager && GlobalMsgAddPanelConfig.this.updateExtensionIds(allData);
                            }
                            // Notification happens outside the lock, so listener callbacks do not
                            // block attach or reset.
                            if (changed) {
                                GlobalMsgAddPanelConfig.this.notifyConfigChanged();
                            }
                        }
                    }
                };
                manager.registerChangedListener(this.changedListener);
                // Listeners are notified only if the initial ids differ from the previous set. For
                // example, after reset with an empty set, a manager holding two ids causes a
                // notification.
                if (updateExtensionIds) {
                    notifyConfigChanged();
                }
                // The listener is registered before executeLoad, so a change reported during the
                // load can reach it.
                manager.executeLoad(false);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("-281965944", new Object[]{this});
        }
    }

    public final void notifyConfigChanged() {
        if (InstrumentAPI.support($surgeonFlag, "2009813718")) {
            $surgeonFlag.surgeon$dispatch("2009813718", new Object[]{this});
            return;
        }
        // Iterates a snapshot of the set, so a listener may remove itself during the callback.
        for (OnConfigChangedListener onConfigChangedListener : this.configListeners) {
            onConfigChangedListener.onConfigChanged();
        }
    }

    /**
     * Not synchronized itself. It is called only from the synchronized attach and reset.
     */
    public final void detachManager() {
        if (InstrumentAPI.support($surgeonFlag, "-327193690")) {
            $surgeonFlag.surgeon$dispatch("-327193690", new Object[]{this});
            return;
        }
        IContainerExtManager oldManager = this.manager;
        IContainerExtChangedListener oldListener = this.changedListener;
        // Clearing the fields makes any onChanged still running fail its identity check against
        // the old manager.
        this.manager = null;
        this.changedListener = null;
        if (!(oldManager == null || oldListener == null)) {
            oldManager.unregisterChangedListener(oldListener);
        }
    }

    /**
     * Replaces the known extension ids; returns whether they changed.
     */
    public final synchronized boolean updateExtensionIds(List<AppExtensionModel> list) {
        if (InstrumentAPI.support($surgeonFlag, "980683802")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("980683802", new Object[]{this, list})).booleanValue();
        } else if (list == null) {
            return false;
        } else {
            HashSet hashSet = new HashSet();
            for (AppExtensionModel appExtensionModel : list) {
                // Null models and null ids are skipped. For example, models with ids a, a and null
                // give the set {a}.
                if (!(appExtensionModel == null || appExtensionModel.getExtensionId() == null)) {
                    hashSet.add(appExtensionModel.getExtensionId());
                }
            }
            // Set equality ignores order and duplicates, so the same ids in a different order
            // count as no change and no notification is sent.
            if (this.extensionIds.equals(hashSet)) {
                return false;
            }
            // Wrapping the set in unmodifiableSet stops readers of the published set from changing
            // it.
            this.extensionIds = Collections.unmodifiableSet(hashSet);
            return true;
        }
    }

    public final boolean containsExtension(String str) {
        if (InstrumentAPI.support($surgeonFlag, "720858349")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("720858349", new Object[]{this, str})).booleanValue();
        }
        // A null id gives false, because null ids are never stored.
        return this.extensionIds.contains(str);
    }

    /**
     * Each of the six isShow methods below reports whether one fixed extension id is in the
     * current set.
     */
    @Override // com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
    public boolean isShowCalendar() {
        if (InstrumentAPI.support($surgeonFlag, "-2128466134")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2128466134", new Object[]{this})).booleanValue();
        }
        return containsExtension("im_chat_add_app_calendar");
    }

    @Override // com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
    public boolean isShowMail() {
        if (InstrumentAPI.support($surgeonFlag, "357176721")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("357176721", new Object[]{this})).booleanValue();
        }
        return containsExtension("im_chat_add_app_email");
    }

    @Override // com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
    public boolean isShowVideoConfChat() {
        if (InstrumentAPI.support($surgeonFlag, "1674788755")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1674788755", new Object[]{this})).booleanValue();
        }
        return containsExtension("im_chat_add_app_video_conf");
    }

    @Override // com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
    public boolean isShowSpace() {
        if (InstrumentAPI.support($surgeonFlag, "246627172")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("246627172", new Object[]{this})).booleanValue();
        }
        return containsExtension("im_chat_add_app_space");
    }

    @Override // com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
    public boolean isShowDoc() {
        if (InstrumentAPI.support($surgeonFlag, "2121849394")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2121849394", new Object[]{this})).booleanValue();
        }
        return containsExtension("im_chat_add_app_dingtalk_doc");
    }

    @Override // com.alibaba.android.dingtalkim.config.MsgAddPanelConfig
    public boolean isShowLive() {
        if (InstrumentAPI.support($surgeonFlag, "-289496516")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-289496516", new Object[]{this})).booleanValue();
        }
        return containsExtension("im_chat_add_app_live");
    }
}
