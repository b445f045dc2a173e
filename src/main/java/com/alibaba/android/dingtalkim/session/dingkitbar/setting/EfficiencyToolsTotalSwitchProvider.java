/*
 * Serves a per-org boolean switch kept in a setting service, falling back to a legacy config value
 * until that value has been copied into the service once. getCurrentOrgValue returns the legacy
 * value and starts migration in the background while the ready marker is unset; after that it
 * reads the per-org key with the org-0 snapshot as default. Migration runs ensureLegacySnapshot, a
 * settings load, writeLegacySnapshot, markLegacySnapshotReady and succeedMigration, with
 * failMigration on any failure. lock guards migrationInProgress and pendingCallbacks so that
 * concurrent callers share one run and are all notified when it ends. setCurrentOrgValue writes
 * only once migration has finished.
 */
package com.alibaba.android.dingtalkim.session.dingkitbar.setting;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkbase.settings.service.SettingLoadCallback;
import com.alibaba.android.dingtalkbase.settings.service.SettingService;
import com.alibaba.android.dingtalkbase.settings.service.SettingServiceFactory;
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.TaskRunner;

public final class EfficiencyToolsTotalSwitchProvider {
    /**
     * Sole instance, since the constructor is private, so every caller shares the flags and the
     * callback queue below.
     */
    public static final EfficiencyToolsTotalSwitchProvider INSTANCE = new EfficiencyToolsTotalSwitchProvider();
    /**
     * When set and InstrumentAPI.support accepts a method's id, that method hands its arguments to
     * this flag and returns its result instead of running its own body; every method and nested
     * class here repeats the pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile because isLegacySnapshotReady and warmUp read or set it without holding lock;
     * nothing in this class ever sets it back to false.
     */
    public volatile boolean legacySnapshotReady;
    /**
     * Guarded by lock; true from the moment ensureLegacySnapshot starts a run until failMigration
     * or succeedMigration ends it, so only one run is active at a time.
     */
    public boolean migrationInProgress;
    public final Object lock = new Object();
    /**
     * Guarded by lock; holds the callers waiting on the current run, and is drained and cleared by
     * whichever of failMigration or succeedMigration ends that run.
     */
    public final List<MigrationCallback> pendingCallbacks = new ArrayList();

    /**
     * Each queued callback receives exactly one of these two calls per run, always after lock has
     * been released.
     */
    public interface MigrationCallback {
        void onFail(String errorMessage);

        void onSuccess();
    }

    /**
     * Result handler for writing the ready marker, the last write of a migration; success ends the
     * run with succeedMigration and failure ends it with failMigration.
     */
    private final class MarkReadyCallback implements SettingUpdateCallback {
        private static transient ISurgeon $surgeonFlag;

        MarkReadyCallback() {
        }

        @Override // com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback
        public void onFail(String key, boolean expectedValue, long errorCode, String errorMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1997876086")) {
                surgeon.surgeon$dispatch("-1997876086", new Object[]{this, key, expectedValue, errorCode, errorMessage});
                return;
            }
            AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "markLegacySnapshotReady, result=fail, errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            EfficiencyToolsTotalSwitchProvider.this.failMigration(errorMessage);
        }

        @Override // com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback
        public void onSuccess(String key, boolean expectedValue) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1714672551")) {
                surgeon.surgeon$dispatch("1714672551", new Object[]{this, key, expectedValue});
                return;
            }
            AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "markLegacySnapshotReady, result=success");
            EfficiencyToolsTotalSwitchProvider.this.succeedMigration();
        }
    }

    /**
     * Used only when the legacy value is false; success chains on to writing the ready marker, and
     * failure ends the run without setting the marker.
     */
    private final class WriteSnapshotCallback implements SettingUpdateCallback {
        private static transient ISurgeon $surgeonFlag;

        WriteSnapshotCallback() {
        }

        @Override // com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback
        public void onFail(String key, boolean expectedValue, long errorCode, String errorMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1757335957")) {
                surgeon.surgeon$dispatch("-1757335957", new Object[]{this, key, expectedValue, errorCode, errorMessage});
                return;
            }
            AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "writeLegacySnapshot, result=fail, errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            EfficiencyToolsTotalSwitchProvider.this.failMigration(errorMessage);
        }

        @Override // com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback
        public void onSuccess(String key, boolean expectedValue) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "689180552")) {
                surgeon.surgeon$dispatch("689180552", new Object[]{this, key, expectedValue});
                return;
            }
            AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "writeLegacySnapshot, result=success");
            EfficiencyToolsTotalSwitchProvider.this.markLegacySnapshotReady();
        }
    }

    private EfficiencyToolsTotalSwitchProvider() {
    }

    /**
     * Brings the snapshot to ready and notifies callback; a null callback only triggers the run.
     * Within one lock block the method queues callback when not ready and claims the run if none
     * is active, so a second caller never starts a duplicate run.
     */
    public final void ensureLegacySnapshot(MigrationCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1731071194")) {
            surgeon.surgeon$dispatch("1731071194", new Object[]{this, callback});
            return;
        }
        boolean snapshotReady;
        synchronized (this.lock) {
            snapshotReady = this.legacySnapshotReady;
            if (!snapshotReady && callback != null) {
                this.pendingCallbacks.add(callback);
            }
            if (snapshotReady || !this.migrationInProgress) {
                if (!snapshotReady) {
                    this.migrationInProgress = true;
                }
            } else {
                // Another caller owns the running migration; any callback queued above is notified
                // when that run ends.
                AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "ensureLegacySnapshot, status=in_progress, callbackQueued=true");
                return;
            }
        }
        // Already ready: callback was not queued and is called directly on the caller's thread.
        if (snapshotReady) {
            AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "ensureLegacySnapshot, status=already_ready");
            if (callback != null) {
                callback.onSuccess();
                return;
            }
            return;
        }
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "ensureLegacySnapshot, status=starting_migration");
        // Loads the org-0 settings first; the stored ready marker may already be true while the
        // field is still false, and in that case nothing is written and the run simply succeeds.
        getSettingService().ensureLoaded(0, new SettingLoadCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.alibaba.android.dingtalkbase.settings.service.SettingLoadCallback
            public void onFail(String errorMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-170772206")) {
                    surgeon.surgeon$dispatch("-170772206", new Object[]{this, errorMessage});
                    return;
                }
                EfficiencyToolsTotalSwitchProvider.this.failMigration(errorMessage);
            }

            @Override // com.alibaba.android.dingtalkbase.settings.service.SettingLoadCallback
            public void onSuccess(Map<String, Boolean> settings) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1151126564")) {
                    surgeon.surgeon$dispatch("1151126564", new Object[]{this, settings});
                    return;
                }
                if (EfficiencyToolsTotalSwitchProvider.this.isLegacySnapshotReady()) {
                    EfficiencyToolsTotalSwitchProvider.this.succeedMigration();
                } else {
                    EfficiencyToolsTotalSwitchProvider.this.writeLegacySnapshot();
                }
            }
        });
    }

    /**
     * Ends the current run without setting ready, so the next ensureLegacySnapshot call starts a
     * fresh attempt.
     */
    public final void failMigration(String errorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1970575109")) {
            surgeon.surgeon$dispatch("1970575109", new Object[]{this, errorMessage});
            return;
        }
        ArrayList<MigrationCallback> callbacks;
        synchronized (this.lock) {
            this.migrationInProgress = false;
            // The queue is copied and cleared under lock; callbacks that call ensureLegacySnapshot
            // again add to the new, empty queue instead of the list being iterated.
            callbacks = new ArrayList(this.pendingCallbacks);
            this.pendingCallbacks.clear();
        }
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "finishMigration, result=fail, callbackCount=" + callbacks.size() + ", errorMessage=" + errorMessage);
        // Callbacks run after lock is released, so other threads are not blocked while they
        // execute.
        for (MigrationCallback callback : callbacks) {
            callback.onFail(errorMessage);
        }
    }

    /**
     * Ends the current run successfully and wakes every caller queued for it.
     */
    public final void succeedMigration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "124100526")) {
            surgeon.surgeon$dispatch("124100526", new Object[]{this});
            return;
        }
        ArrayList<MigrationCallback> callbacks;
        synchronized (this.lock) {
            // Set under the same lock that queues callbacks, so any later ensureLegacySnapshot
            // call sees ready and answers immediately instead of queueing.
            this.legacySnapshotReady = true;
            this.migrationInProgress = false;
            callbacks = new ArrayList(this.pendingCallbacks);
            this.pendingCallbacks.clear();
        }
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "finishMigration, result=success, callbackCount=" + callbacks.size());
        for (MigrationCallback callback : callbacks) {
            callback.onSuccess();
        }
    }

    /**
     * Chooses its source by readiness. Before migration it returns the legacy config value and
     * schedules migration off the calling thread. After migration it returns the per-org value,
     * with the global snapshot as default.
     */
    public boolean getCurrentOrgValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-514440470")) {
            return ((Boolean) surgeon.surgeon$dispatch("-514440470", new Object[]{this})).booleanValue();
        }
        if (!isLegacySnapshotReady()) {
            final boolean legacyValue = readLegacyValue();
            // Fire-and-forget run with no callback; its outcome only changes readiness for later
            // reads.
            TaskRunner.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2134808182")) {
                        surgeon.surgeon$dispatch("2134808182", new Object[]{this});
                        return;
                    }
                    EfficiencyToolsTotalSwitchProvider.this.ensureLegacySnapshot(null);
                }
            });
            AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "getCurrentOrgValue, source=legacy_fallback, value=" + legacyValue);
            return legacyValue;
        }
        SettingService service = getSettingService();
        long orgId = getCurrentOrgId();
        // An absent snapshot reads as true, so a legacy value of true needs no stored snapshot.
        // Example: legacy false gives a stored snapshot of false, and an org with no value of its
        // own then gets false; after that org writes true, it gets true.
        boolean snapshotValue = service.getBoolean(0, "efficiency_tools_total_switch_legacy_snapshot_v1", true);
        boolean result = service.getBoolean(orgId, "efficiency_tools_total_switch", snapshotValue);
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "getCurrentOrgValue, orgId=" + orgId + ", snapshotValue=" + snapshotValue + ", result=" + result);
        return result;
    }

    public final long getCurrentOrgId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "572687064")) {
            return ((Long) surgeon.surgeon$dispatch("572687064", new Object[]{this})).longValue();
        }
        // Asks for the current org with 0 as its fallback; both 0 and the default-org case are
        // mapped below, so this method never returns 0 and the switch is never stored under org 0,
        // where the snapshot keys live.
        long orgId = ContactInterface.getInstance().getCurrentOrgId(0);
        // -2 stands for "no specific org"
        if (ContactInterface.getInstance().shouldUseDefaultOrg() || orgId == 0) {
            orgId = -2;
        }
        return orgId;
    }

    /**
     * Reads the legacy switch from the general config module, defaulting to true when it is unset.
     */
    public final boolean readLegacyValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "166973832")) {
            return ((Boolean) surgeon.surgeon$dispatch("166973832", new Object[]{this})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "show_top_entry_setting", true);
    }

    /**
     * Tells whether a change to (orgId, key) matters to this switch. The switch key counts only
     * for the current org id, and the snapshot and ready-marker keys only for org 0. Example: (0,
     * switch key) is false, since the current org id is never 0.
     */
    public boolean isTrackedSetting(long orgId, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "838434853")) {
            return ((Boolean) surgeon.surgeon$dispatch("838434853", new Object[]{this, orgId, key})).booleanValue();
        }
        if ("efficiency_tools_total_switch".equals(key)) {
            if (orgId == getCurrentOrgId()) {
                return true;
            }
            return false;
        } else if (orgId != 0 || (!"efficiency_tools_total_switch_legacy_snapshot_v1".equals(key) && !"efficiency_tools_total_switch_legacy_snapshot_ready_v1".equals(key))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the in-memory flag first and falls back to the stored marker at org 0, which defaults
     * to false; every storage read is logged.
     */
    public final boolean isLegacySnapshotReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-76735444")) {
            return ((Boolean) surgeon.surgeon$dispatch("-76735444", new Object[]{this})).booleanValue();
        }
        if (this.legacySnapshotReady) {
            return true;
        }
        boolean storedReady = getSettingService().getBoolean(0, "efficiency_tools_total_switch_legacy_snapshot_ready_v1", false);
        // Only a true marker is cached, so a false result leads to another storage read on the
        // next call.
        if (storedReady) {
            this.legacySnapshotReady = true;
        }
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "isLegacySnapshotReady, readFromStorage=" + storedReady);
        return this.legacySnapshotReady;
    }

    /**
     * Writes the persistent ready marker; MarkReadyCallback turns the outcome into
     * succeedMigration or failMigration.
     */
    public final void markLegacySnapshotReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-778011189")) {
            surgeon.surgeon$dispatch("-778011189", new Object[]{this});
            return;
        }
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "markLegacySnapshotReady, writing ready marker");
        getSettingService().setBoolean(0, "efficiency_tools_total_switch_legacy_snapshot_ready_v1", true, new MarkReadyCallback());
    }

    /**
     * Prepares the switch early. It does nothing when the new-setting feature switch is on or the
     * snapshot is already ready; otherwise it branches on the legacy value.
     */
    public void warmUp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-700820681")) {
            surgeon.surgeon$dispatch("-700820681", new Object[]{this});
            return;
        }
        if (FeatureSwitch2.isEfficiencyToolsNewSettingEnabled()) {
            return;
        }
        if (isLegacySnapshotReady()) {
            return;
        }
        // A legacy value of true already matches the snapshot's default of true, so readiness is
        // set in memory only; no marker is written, and after a restart this branch runs again.
        if (readLegacyValue()) {
            this.legacySnapshotReady = true;
            final long orgId = getCurrentOrgId();
            TaskRunner.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1480100744")) {
                        innerSurgeon.surgeon$dispatch("-1480100744", new Object[]{this});
                        return;
                    }
                    // Preloads the settings of the current org on a background task; the load's
                    // callbacks take no further action.
                    EfficiencyToolsTotalSwitchProvider.this.getSettingService().ensureLoaded(orgId, new SettingLoadCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // com.alibaba.android.dingtalkbase.settings.service.SettingLoadCallback
                        public void onFail(String errorMessage) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "457836455")) {
                                surgeon.surgeon$dispatch("457836455", new Object[]{this, errorMessage});
                            }
                        }

                        @Override // com.alibaba.android.dingtalkbase.settings.service.SettingLoadCallback
                        public void onSuccess(Map<String, Boolean> settings) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1779735225")) {
                                surgeon.surgeon$dispatch("1779735225", new Object[]{this, settings});
                            }
                        }
                    });
                }
            });
            return;
        }
        // A legacy value of false must be stored as a snapshot before per-org reads can be
        // trusted, so a migration is started in the background.
        TaskRunner.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1007412089")) {
                    surgeon.surgeon$dispatch("1007412089", new Object[]{this});
                    return;
                }
                EfficiencyToolsTotalSwitchProvider.this.ensureLegacySnapshot(null);
            }
        });
    }

    /**
     * Writes the switch for the current org, and when the snapshot is not yet ready, waits for
     * migration before writing.
     */
    public void setCurrentOrgValue(final boolean value, final SettingUpdateCallback updateCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-844048236")) {
            surgeon.surgeon$dispatch("-844048236", new Object[]{this, value, updateCallback});
            return;
        }
        // The org id is captured before any waiting, so a deferred write still targets the org
        // that was current when this method was called.
        final long orgId = getCurrentOrgId();
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "setCurrentOrgValue, orgId=" + orgId + ", value=" + value);
        if (isLegacySnapshotReady()) {
            getSettingService().setBoolean(orgId, "efficiency_tools_total_switch", value, updateCallback);
        } else {
            ensureLegacySnapshot(new MigrationCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider.MigrationCallback
                public void onSuccess() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-762739074")) {
                        innerSurgeon.surgeon$dispatch("-762739074", new Object[]{this});
                        return;
                    }
                    EfficiencyToolsTotalSwitchProvider.this.getSettingService().setBoolean(orgId, "efficiency_tools_total_switch", value, updateCallback);
                }

                @Override // com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider.MigrationCallback
                public void onFail(String errorMessage) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-204720587")) {
                        innerSurgeon.surgeon$dispatch("-204720587", new Object[]{this, errorMessage});
                        return;
                    }
                    SettingUpdateCallback settingUpdateCallback = updateCallback;
                    if (settingUpdateCallback != null) {
                        // A migration failure is reported as a failed update of the switch key
                        // with error code -1 and the migration's message; with a null
                        // updateCallback it is dropped.
                        settingUpdateCallback.onFail("efficiency_tools_total_switch", value, -1L, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Copies the legacy value into the org-0 snapshot. Example: legacy true skips the write,
     * because the snapshot already defaults to true, and goes straight to the marker; legacy false
     * writes false, and only on success writes the marker.
     */
    public final void writeLegacySnapshot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "681677032")) {
            surgeon.surgeon$dispatch("681677032", new Object[]{this});
            return;
        }
        boolean legacyValue = readLegacyValue();
        AppLogger.log("setting_service", "EfficiencyToolsTotalSwitchProvider", "writeLegacySnapshot, legacyValue=" + legacyValue);
        if (legacyValue) {
            markLegacySnapshotReady();
        } else {
            getSettingService().setBoolean(0, "efficiency_tools_total_switch_legacy_snapshot_v1", legacyValue, new WriteSnapshotCallback());
        }
    }

    /**
     * Listener registration and removal are passed straight to the setting service returned by
     * getSettingService.
     */
    public void registerAllOrgListener(AllOrgSettingChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-56840889")) {
            surgeon.surgeon$dispatch("-56840889", new Object[]{this, listener});
            return;
        }
        getSettingService().addAllOrgListener(listener);
    }

    public void unregisterAllOrgListener(AllOrgSettingChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-558313592")) {
            surgeon.surgeon$dispatch("-558313592", new Object[]{this, listener});
            return;
        }
        getSettingService().removeAllOrgListener(listener);
    }

    /**
     * Looked up on every call through the factory with two fixed names; no reference is kept in
     * this class.
     */
    public final SettingService getSettingService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2098296172")) {
            return (SettingService) surgeon.surgeon$dispatch("-2098296172", new Object[]{this});
        }
        return SettingServiceFactory.getService("general", "custom_layout_efficiency_tools_config_common");
    }
}
