/*
 * Keeps per-account boolean settings in an in-memory document, merges it with a remotely pushed
 * JSON config read through GaeaConfigInterface, and writes local edits back to that config in
 * batched update requests. Reads and writes go through readBoolean and applyBooleanUpdate. Before
 * a write, loadSettings builds the snapshot from the local store and the cached remote record.
 * Each local edit gets a FieldVersion from UserConfigClock and is kept in settingValues with its
 * callbacks until dispatchUpdates sends the snapshot and onUpdateSucceeded or onUpdateFailed
 * resolves it. One lock guards the shared state, and refreshAccount resets it on a uid change,
 * bumping generation and sequence so stale loads and responses are dropped.
 */
package com.alibaba.android.dingtalkbase.settings.service.gaea;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkbase.settings.service.SettingChangeListener;
import com.alibaba.android.dingtalkbase.settings.service.SettingLoadCallback;
import com.alibaba.android.dingtalkbase.settings.service.SettingService;
import com.alibaba.android.dingtalkbase.settings.service.SettingSyncCallback;
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AppLogger;
import unnamed.ConfigChangeListener2;
import unnamed.ConfigDiffer;
import unnamed.FieldVersion;
import unnamed.JsonRecordUtils;
import unnamed.ModuleSettingConfig;
import unnamed.SyncDocument;
import unnamed.UserConfigDocument;

public final class GaeaGraySettingService implements SettingService {
    /**
     * Supplies the module name and config key used for every remote call and for the local store,
     * and the uid that refreshAccount compares against the cached accountId field.
     */
    public final ModuleSettingConfig configSource;
    public final GaeaConfigInterface gaeaConfig;
    public final GaeaGrayLocalStore localStore;
    public final UserConfigClock clock;
    public final Handler mainHandler;
    /**
     * Guards every mutable field below; most listener and callback calls are made after the lock
     * is released, using values captured inside it.
     */
    public final Object lock = new Object();
    /**
     * Pending local edits not yet confirmed by a successful update, keyed by the accountId
     * argument and then the setting key. An entry is removed only when a successful request
     * carried the same FieldVersion, so a key edited again while a request is in flight stays
     * pending.
     */
    public final Map<Long, Map<String, FieldVersion>> settingValues = new HashMap<Long, Map<String, FieldVersion>>();
    /**
     * Defaults passed to readBoolean, per accountId argument and key. getSettingsForAccount uses
     * them only for keys the snapshot lacks, so the change diffs can report a loaded or pushed
     * value that replaces a default a caller has already read.
     */
    public final Map<Long, Map<String, Boolean>> localOverrides = new HashMap<Long, Map<String, Boolean>>();
    /**
     * Callbacks from applyBooleanUpdate waiting on a pending key. They are removed and answered
     * together when that key succeeds, fails, is already held by a remote push, or is dropped on
     * release or an account change.
     */
    public final Map<Long, Map<String, List<SettingUpdateCallback>>> updateCallbacks =
            new HashMap<Long, Map<String, List<SettingUpdateCallback>>>();
    public final Set<SettingChangeListener> listeners = new CopyOnWriteArraySet<SettingChangeListener>();
    /**
     * Listeners per accountId argument; read without the lock by notifySettingChanged, which is
     * why concurrent collections are used here.
     */
    public final Map<Long, Set<SettingChangeListener>> orgListeners = new ConcurrentHashMap<Long, Set<SettingChangeListener>>();
    public final Set<AllOrgSettingChangeListener> allOrgListeners = new CopyOnWriteArraySet<AllOrgSettingChangeListener>();
    /**
     * Callbacks from forceSyncForTest waiting for the next dispatch; dispatchUpdates moves them
     * into pendingSyncCallbacks when the request starts.
     */
    public final List<SettingSyncCallback> syncCallbacks = new ArrayList<SettingSyncCallback>();
    /**
     * The full merged document: local edits applied over the remote values. dispatchUpdates sends
     * all of it, not only the pending keys.
     */
    public UserConfigDocument settingsSnapshot = UserConfigDocument.createEmpty();
    /**
     * The writerId of the local store document, handed to the clock whenever a FieldVersion is
     * built.
     */
    public String configVersion = "";
    /**
     * The uid that the current state belongs to. The initial Long.MIN_VALUE differs from any
     * positive uid, so the first refreshAccount always resets state and bumps generation.
     */
    public long accountId = Long.MIN_VALUE;
    public boolean loaded;
    public boolean remoteParseFailed;
    /**
     * True while one update request is in flight; dispatchUpdates returns early while it is set,
     * so at most one request runs at a time.
     */
    public boolean dispatching;
    /**
     * Incremented for each dispatch and on each account change; a response whose captured seqNo no
     * longer matches is ignored as stale.
     */
    public long sequence;
    /**
     * Incremented only on an account change; loads and pushes capture it before their unlocked
     * work and compare it afterwards.
     */
    public long generation;
    public Runnable pendingDispatch;
    /**
     * Uptime in milliseconds of the first schedule in the current batch; 0 means no batch is open.
     * dispatchUpdates resets it.
     */
    public long batchStartTime;
    /**
     * Sync callbacks of the request now in flight, kept so that release or an account change can
     * fail them before the response arrives.
     */
    public List<SettingSyncCallback> pendingSyncCallbacks = Collections.emptyList();
    public boolean forceSyncRequested;
    public boolean subscribed;
    public boolean released;
    public final ConfigChangeListener2 configChangeListener = new ConfigChangeListener2() {
        @Override
        public void onChanged(final String module, final String configKey) {
            // Any change event for the registered module and key triggers a full re-read of the
            // cached remote record; the event's arguments are not used.
            handleRemotePush();
        }
    };

    public GaeaGraySettingService(final ModuleSettingConfig configSource) {
        // Uses the shared GaeaConfigInterface, a store scoped to the config's module and key, and
        // a main-looper Handler that both times batched dispatches and delivers listener calls.
        this(configSource, GaeaConfigInterface.getInstance(),
                createLocalStore(configSource), new UserConfigClock(),
                new Handler(Looper.getMainLooper()));
    }

    public GaeaGraySettingService(final ModuleSettingConfig configSource,
                           final GaeaConfigInterface gaeaConfig, final GaeaGrayLocalStore localStore,
                           final UserConfigClock clock, final Handler mainHandler) {
        // All dependencies are required; a null one fails construction at once rather than later
        // on a background call.
        if (configSource == null) throw new IllegalArgumentException("config is null");
        if (gaeaConfig == null) throw new IllegalArgumentException("gaea is null");
        if (localStore == null) throw new IllegalArgumentException("localStore is null");
        if (clock == null) throw new IllegalArgumentException("clock is null");
        if (mainHandler == null) throw new IllegalArgumentException("mainHandler is null");
        this.configSource = configSource;
        this.gaeaConfig = gaeaConfig;
        this.localStore = localStore;
        this.clock = clock;
        this.mainHandler = mainHandler;
    }

    @Override
    public void ensureLoaded(final SettingLoadCallback callback) {
        // The no-account overloads use account 0, and only changes to account 0 reach listeners
        // added through addListener.
        loadSettings(0L, callback);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        // Never triggers a load; it returns whatever the current snapshot holds, or the default.
        return readBoolean(0L, key, defaultValue);
    }

    @Override
    public void setBoolean(final String key, final boolean value,
                           final SettingUpdateCallback callback) {
        applyBooleanUpdate(0L, key, value, callback);
    }

    @Override
    public void ensureLoaded(final long accountId, final SettingLoadCallback callback) {
        loadSettings(accountId, callback);
    }

    @Override
    public boolean getBoolean(final long accountId, final String key, final boolean defaultValue) {
        return readBoolean(accountId, key, defaultValue);
    }

    @Override
    public void setBoolean(final long accountId, final String key, final boolean value,
                           final SettingUpdateCallback callback) {
        applyBooleanUpdate(accountId, key, value, callback);
    }

    @Override
    public void addAllOrgListener(final AllOrgSettingChangeListener listener) {
        if (listener == null) return;
        synchronized (this.lock) {
            // After release the sets were cleared and nothing will notify them again, so new
            // listeners are not kept.
            if (!this.released) this.allOrgListeners.add(listener);
        }
    }

    @Override
    public void removeAllOrgListener(final AllOrgSettingChangeListener listener) {
        if (listener == null) return;
        synchronized (this.lock) {
            this.allOrgListeners.remove(listener);
        }
    }

    @Override
    public void addOrgListener(final long accountId, final SettingChangeListener listener) {
        if (listener == null) return;
        synchronized (this.lock) {
            if (!this.released) {
                // Get-then-put runs under the lock so two callers cannot each create a set for the
                // same account and lose one listener.
                Set<SettingChangeListener> listeners = this.orgListeners.get(accountId);
                if (listeners == null) {
                    listeners = new CopyOnWriteArraySet<SettingChangeListener>();
                    this.orgListeners.put(accountId, listeners);
                }
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeOrgListener(final long accountId, final SettingChangeListener listener) {
        if (listener == null) return;
        synchronized (this.lock) {
            final Set<SettingChangeListener> listeners = this.orgListeners.get(accountId);
            if (listeners != null) {
                listeners.remove(listener);
                // Empty sets are dropped so the map holds only accounts that still have listeners.
                if (listeners.isEmpty()) this.orgListeners.remove(accountId);
            }
        }
    }

    @Override
    public void addListener(final SettingChangeListener listener) {
        if (listener == null) return;
        synchronized (this.lock) {
            if (!this.released) this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(final SettingChangeListener listener) {
        if (listener == null) return;
        synchronized (this.lock) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void forceSyncForTest(final SettingSyncCallback callback) {
        // refreshAccount also resets all state if the uid has changed since the last call.
        if (refreshAccount() <= 0L) {
            failSync(callback, -1L, "invalid account id");
            return;
        }
        // Loads account 0 without a callback; whether it worked is read back from the loaded flag
        // below.
        loadSettings(0L, null);
        boolean release = false;
        boolean invalid = false;
        boolean shouldDispatch = false;
        synchronized (this.lock) {
            release = this.released;
            // Invalid means the service is live but no load has completed, for example because the
            // last load threw or hit an account change.
            invalid = !release && !this.loaded;
            if (!release && !invalid) {
                if (callback != null) this.syncCallbacks.add(callback);
                // The flag makes dispatchUpdates send the snapshot even with no pending edits. If
                // a request is already in flight, onUpdateSucceeded or onUpdateFailed sees the
                // flag and dispatches again at once.
                this.forceSyncRequested = true;
                logInfo("force sync requested");
                shouldDispatch = !this.dispatching;
            }
        }
        if (release) {
            failSync(callback, -1L, "setting service released");
            return;
        }
        if (invalid) {
            failSync(callback, -1L, "invalid gaea setting config");
            return;
        }
        if (shouldDispatch) dispatchUpdates();
    }

    @Override
    public void release() {
        List<PendingUpdate> failedUpdates = Collections.emptyList();
        List<SettingSyncCallback> failedCallbacks = Collections.emptyList();
        boolean unsubscribe = false;
        // The state is captured and cleared under the lock; unsubscription and callback failures
        // run afterwards, so a callback that calls back in does not run while the lock is held.
        synchronized (this.lock) {
            if (this.released) return;
            this.released = true;
            logInfo("released");
            unsubscribe = this.subscribed;
            this.subscribed = false;
            // toPendingUpdates copies the callback lists before updateCallbacks is cleared below,
            // so this order must be kept.
            failedUpdates = toPendingUpdates(this.updateCallbacks);
            failedCallbacks = drainSyncCallbacks();
            this.settingValues.clear();
            this.localOverrides.clear();
            this.updateCallbacks.clear();
            this.listeners.clear();
            this.orgListeners.clear();
            this.allOrgListeners.clear();
            this.loaded = false;
            this.remoteParseFailed = false;
            this.dispatching = false;
            this.batchStartTime = 0L;
        }
        if (this.pendingDispatch != null) {
            this.mainHandler.removeCallbacks(this.pendingDispatch);
            this.pendingDispatch = null;
        }
        // Unsubscribes only if registerConfigListener had succeeded, as recorded in subscribed.
        if (unsubscribe)
            this.gaeaConfig.removeConfigChangeListener(this.configSource.getModule(), this.configSource.getConfigKey(),
                    this.configChangeListener);
        notifyUpdateFailed(failedUpdates, -1L, "setting service released");
        notifySyncFailed(failedCallbacks, -1L, "setting service released");
    }

    public final void loadSettings(final long accountId, final SettingLoadCallback callback) {
        // Refreshing first ensures any cached state belongs to the current uid; a uid of 0 or less
        // fails the load without touching state.
        final long accountIdValue = refreshAccount();
        if (accountIdValue <= 0L) {
            logInfo("load fail, reason=invalid account id");
            failLoad(callback, "invalid account id");
            return;
        }
        boolean release = false;
        long generationValue = 0L;
        Map<String, Boolean> localSettings = null;
        boolean shouldDispatch = false;
        synchronized (this.lock) {
            release = this.released;
            generationValue = this.generation;
            // Fast path: once loaded, the current view of the requested account is returned
            // without reading the store or the remote record again.
            if (!release && this.loaded) {
                localSettings = Collections.unmodifiableMap(getSettingsForAccount(accountId));
                // With pending edits and no request in flight, the load sends them at once instead
                // of waiting for a batch timer.
                shouldDispatch = !this.settingValues.isEmpty() && !this.dispatching;
            }
        }
        if (release) {
            failLoad(callback, "setting service released");
            return;
        }
        if (localSettings != null) {
            if (callback != null) callback.onSuccess(localSettings);
            if (shouldDispatch) dispatchUpdates();
            return;
        }
        // Slow path: store I/O and parsing run without the lock, so another thread may change the
        // account meanwhile; the results are checked again before they are applied.
        logInfo("load start, gen=" + generationValue);
        boolean committed = false;
        try {
            // Subscribing before reading the cached record lets a push that arrives after the read
            // still reach handleRemotePush.
            registerConfigListener();
            SyncDocument local = this.localStore.load(accountIdValue);
            // With no stored document yet, an empty one for this module and key is used.
            if (local == null)
                local = SyncDocument.create(this.configSource.getModule(), this.configSource.getConfigKey());
            UserConfigDocument remote = JsonRecordUtils.parseCachedRecord(
                    this.gaeaConfig.getConfig(this.configSource.getModule(), this.configSource.getConfigKey(), "", false));
            // A null result from parseCachedRecord counts as a failed remote; the load still
            // succeeds, using only the local document.
            final boolean remoteFailed = remote == null;
            if (!remoteFailed) {
                logInfo("remote config parsed, value=" + remote.toJsonString());
            }
            UserConfigDocument merged;
            Map<Long, Map<String, FieldVersion>> delta;
            if (remoteFailed) {
                logInfo("load remote parse failed, use local only, gen=" + generationValue);
                merged = local.document;
                // With no usable remote, nothing is treated as pending, because the
                // replaceSettings call below clears the pending map.
                delta = Collections.emptyMap();
            } else {
                // The local and remote documents are merged, and the keys ConfigDiffer reports as
                // differing between the merged result and the remote become the new pending set.
                merged = ConfigDiffer.mergeConfigs(local.document, remote);
                delta = ConfigDiffer.computeChangedKeys(merged, remote);
            }
            // A second refresh catches a uid change during the unlocked work; it bumps generation,
            // so the check below rejects this load.
            refreshAccount();
            Map<Long, Map<String, Boolean>> beforeSettings;
            final Map<Long, Map<String, Boolean>> diff;
            final Map<String, Boolean> result;
            shouldDispatch = false;
            synchronized (this.lock) {
                if (this.released) {
                    logInfo("load fail, gen=" + generationValue + ", reason=setting service released");
                    failLoad(callback, "setting service released");
                    return;
                }
                if (!isSameGeneration(accountIdValue, generationValue)) {
                    logInfo("load fail, gen=" + generationValue + ", reason=setting account changed");
                    failLoad(callback, "setting account changed");
                    return;
                }
                // Taken before the new snapshot is installed so that only keys whose visible value
                // actually changes are reported to listeners.
                beforeSettings = collectAllSettings();
                this.settingsSnapshot = merged;
                this.configVersion = local.writerId;
                // Replaces the pending map wholesale; updateCallbacks is left as it is.
                replaceSettings(delta);
                this.loaded = true;
                this.remoteParseFailed = remoteFailed;
                // Persisted while still under the lock, so the stored document matches the state
                // just installed.
                saveLocalState();
                result = getSettingsForAccount(accountId);
                diff = diffSettings(beforeSettings, collectAllSettings());
                shouldDispatch = !this.settingValues.isEmpty() && !this.dispatching;
                logInfo("load success, gen=" + generationValue + ", keys=" + describeKeys(result.keySet()) + ", remoteParseFailed=" + remoteFailed);
            }
            // Listener calls run after the lock is released, using the diff computed inside it.
            notifyChangedSettings(diff);
            // From here the state is committed, so an exception from the success callback or the
            // dispatch is only logged and the caller never gets onFail after onSuccess.
            committed = true;
            if (callback != null) callback.onSuccess(Collections.unmodifiableMap(result));
            if (shouldDispatch) dispatchUpdates();
        } catch (Throwable throwable) {
            if (committed) {
                logInfo("load notify error, gen=" + generationValue + ", reason=" + describeError(throwable));
                return;
            }
            logInfo("load fail, gen=" + generationValue + ", reason=" + describeError(throwable));
            failLoad(callback, describeError(throwable));
        }
    }

    public final void handleRemotePush() {
        // A push for an invalid uid is dropped; the next load reads the cached record anyway.
        final long accountIdValue = refreshAccount();
        if (accountIdValue <= 0L) {
            logInfo("remote push ignored, reason=invalid account id");
            return;
        }
        final long generationValue;
        synchronized (this.lock) {
            if (this.released) return;
            generationValue = this.generation;
        }

        // Parsed outside the lock; the generation captured above detects an account change during
        // parsing.
        final UserConfigDocument remote = JsonRecordUtils.parseCachedRecord(
                this.gaeaConfig.getConfig(this.configSource.getModule(), this.configSource.getConfigKey(), "", false));
        // An unparseable push leaves the snapshot, the pending edits and remoteParseFailed
        // unchanged.
        if (remote == null) {
            logInfo("remote push parse failed, keep local, gen=" + generationValue);
            return;
        }
        logInfo("remote config parsed, value=" + remote.toJsonString());
        refreshAccount();
        boolean shouldDispatch = false;
        final Map<Long, Map<String, Boolean>> beforeSettings, diff;
        final Map<SettingKey, List<SettingUpdateCallback>> failedUpdates;
        final UserConfigDocument snapshot;
        synchronized (this.lock) {
            // isSameGeneration also returns false once the service is released, so no separate
            // release check is needed here.
            if (!isSameGeneration(accountIdValue, generationValue)) {
                logInfo("remote push ignored, account changed, gen=" + generationValue);
                return;
            }
            beforeSettings = collectAllSettings();
            // A copy of the pending map taken before it is replaced, so keys that the remote now
            // matches can be found.
            Map<Long, Map<String, FieldVersion>> oldSettings = copySettings(this.settingValues);
            // Unlike loadSettings, the push merges into the in-memory snapshot rather than the
            // stored document.
            final UserConfigDocument merged = ConfigDiffer.mergeConfigs(this.settingsSnapshot, remote);
            Map<Long, Map<String, FieldVersion>> delta = ConfigDiffer.computeChangedKeys(merged, remote);
            // Keys that were pending but are absent from the new delta already match the remote,
            // so their callbacks are taken now and answered as successes with the merged value.
            failedUpdates = collectRemovedCallbacks(oldSettings, delta);
            this.settingsSnapshot = merged;
            replaceSettings(delta);
            this.loaded = true;
            this.remoteParseFailed = false;
            saveLocalState();
            // A copy taken so the callbacks below read stable values after the lock is released.
            snapshot = this.settingsSnapshot.copy();
            diff = diffSettings(beforeSettings, collectAllSettings());
            shouldDispatch = !this.settingValues.isEmpty() && !this.dispatching;
            logInfo("remote push, changedKeys=" + describeKeys(collectKeyNames(diff)) + ", remoteKeys=" + this.settingsSnapshot.getAllVersions().size());
        }
        notifyChangedSettings(diff);
        notifyUpdateSucceeded(failedUpdates, snapshot);
        // Uses the batching timer rather than sending at once, unlike loadSettings.
        if (shouldDispatch) scheduleDispatch();
    }

    public final void applyBooleanUpdate(final long accountId, final String key, final boolean value,
                                    final SettingUpdateCallback callback) {
        // An empty or null key is dropped silently; the callback is not called.
        if (!isValidKey(key)) return;
        boolean release = false;
        // Ensures a loaded snapshot without a callback; the outcome is read back from loaded under
        // the lock.
        loadSettings(accountId, null);
        boolean invalid = false;
        boolean noop = false;
        boolean versionFailed = false;
        boolean shouldNotify = false;
        boolean shouldDispatch = false;
        synchronized (this.lock) {
            release = this.released;
            invalid = release || !this.loaded;
            if (!invalid) {
                final Object current = this.settingsSnapshot.getFieldValue(accountId, key);
                // Writing the value the snapshot already holds needs no version, no sync and no
                // listener call; an absent or non-Boolean current value always counts as a change.
                noop = current instanceof Boolean && ((Boolean) current).booleanValue() == value;
                if (!noop) {
                    // Each real edit gets a fresh version. If the clock returns a provisional one,
                    // stampPendingSettings replaces it before the edit is sent.
                    final FieldVersion version = this.clock.buildNextRecordNow(
                            this.settingsSnapshot, this.configVersion);
                    if (version == null) {
                        versionFailed = true;
                    } else {
                        this.settingsSnapshot.setField(accountId, key, value, version);
                        putSetting(accountId, key, version);
                        // Repeated edits of one key add to the same list, so callbacks from
                        // earlier edits are answered when the latest version resolves.
                        addCallback(accountId, key, callback);
                        saveLocalState();
                        shouldNotify = true;
                        // A new timer is not needed while a request is in flight, because the
                        // response handler reschedules when pending entries remain.
                        shouldDispatch = !this.dispatching;
                    }
                }
            }
        }
        if (release) {
            logInfo("update rejected, reason=setting service released");
            failUpdate(callback, key, value, -1L, "setting service released");
            return;
        }
        if (invalid) {
            logInfo("update rejected, reason=invalid gaea setting config");
            failUpdate(callback, key, value, -1L, "invalid gaea setting config");
            return;
        }
        if (versionFailed) {
            logInfo("update rejected, reason=failed to generate field version");
            failUpdate(callback, key, value, -1L, "failed to generate field version");
            return;
        }
        if (noop) {
            if (callback != null) callback.onSuccess(key, value);
            return;
        }
        // Listeners learn the new value at once, before the remote config confirms it.
        if (shouldNotify) notifySettingChanged(accountId, key, value);
        if (shouldDispatch) scheduleDispatch();
    }

    public final boolean readBoolean(final long accountId, final String key, final boolean defaultValue) {
        if (!isValidKey(key)) return defaultValue;
        refreshAccount();
        synchronized (this.lock) {
            if (this.released) return defaultValue;
            // Each read stores its default, so the last default passed for a key is the one
            // getSettingsForAccount uses while the snapshot lacks that key.
            Map<String, Boolean> overrides = this.localOverrides.get(accountId);
            if (overrides == null) {
                overrides = new HashMap<String, Boolean>();
                this.localOverrides.put(accountId, overrides);
            }
            overrides.put(key, defaultValue);
            final Object value = this.settingsSnapshot.getFieldValue(accountId, key);
            // A missing or non-Boolean stored value falls back to the caller's default.
            return value instanceof Boolean ? ((Boolean) value).booleanValue() : defaultValue;
        }
    }

    public final long refreshAccount() {
        // The uid is read before taking the lock; only the comparison and the reset are atomic.
        final long candidate = this.configSource.getUid();
        List<PendingUpdate> failedUpdates = Collections.emptyList();
        List<SettingSyncCallback> failedCallbacks = Collections.emptyList();
        synchronized (this.lock) {
            // The candidate is returned even after release; callers reject values of 0 or less
            // themselves.
            if (this.released || this.accountId == candidate) return candidate;
            // The pending callbacks are captured before the maps are cleared, so they can be
            // failed with the reason below; listener sets survive the switch.
            failedUpdates = toPendingUpdates(this.updateCallbacks);
            failedCallbacks = drainSyncCallbacks();
            this.settingsSnapshot = UserConfigDocument.createEmpty();
            this.configVersion = "";
            this.settingValues.clear();
            this.localOverrides.clear();
            this.updateCallbacks.clear();
            this.loaded = false;
            this.dispatching = false;
            this.accountId = candidate;
            // Bumping generation makes in-flight loads and pushes stale, and bumping sequence does
            // the same for an in-flight update response.
            this.generation++;
            this.sequence++;
            logInfo("account changed, gen=" + this.generation);
        }
        notifyUpdateFailed(failedUpdates, -1L, "setting account changed");
        notifySyncFailed(failedCallbacks, -1L, "setting account changed");
        return candidate;
    }

    public final Map<Long, Map<String, Boolean>> collectAllSettings() {
        // Read under the lock by every shown caller. Accounts come from both the snapshot and the
        // recorded defaults, so an account only read so far still appears.
        final Set<Long> accountIds = new HashSet<Long>(this.settingsSnapshot.getVersionedKeys());
        accountIds.addAll(this.localOverrides.keySet());
        final Map<Long, Map<String, Boolean>> result = new HashMap<Long, Map<String, Boolean>>();
        for (final long accountId : accountIds) {
            result.put(accountId, getSettingsForAccount(accountId));
        }
        return result;
    }

    public final Map<Long, Map<String, Boolean>> diffSettings(
            final Map<Long, Map<String, Boolean>> before,
            final Map<Long, Map<String, Boolean>> after) {
        // Example: before {a=true}, after {a=false, b=true} gives {a=false, b=true}; before
        // {a=true}, after {} gives an empty result.
        final Set<Long> accountIds = new HashSet<Long>(before.keySet());
        accountIds.addAll(after.keySet());
        final Map<Long, Map<String, Boolean>> result = new HashMap<Long, Map<String, Boolean>>();
        for (final long accountId : accountIds) {
            final Map<String, Boolean> beforeSettings = before.get(accountId);
            Map<String, Boolean> afterSettings = after.get(accountId);
            Map<String, Boolean> accountDiff = Collections.emptyMap();
            final Set<String> keys = new HashSet<String>();
            if (beforeSettings != null) keys.addAll(beforeSettings.keySet());
            if (afterSettings != null) keys.addAll(afterSettings.keySet());
            for (final String key : keys) {
                final Boolean beforeValue = beforeSettings == null ? null : beforeSettings.get(key);
                final Boolean afterValue = afterSettings == null ? null : afterSettings.get(key);
                // Only keys with a value afterwards that differs from before are reported; a key
                // that disappears raises no change event.
                if (afterValue == null || afterValue.equals(beforeValue)) continue;
                // Per-account maps are created only when needed, so accounts with no changes are
                // absent from the result.
                if (accountDiff.isEmpty()) {
                    accountDiff = new HashMap<String, Boolean>();
                    result.put(accountId, accountDiff);
                }
                accountDiff.put(key, afterValue);
            }
        }
        return result;
    }

    public final void notifyChangedSettings(final Map<Long, Map<String, Boolean>> diff) {
        // One listener notification per changed key; each may be posted to the main thread.
        for (final Map.Entry<Long, Map<String, Boolean>> orgEntry : diff.entrySet()) {
            for (final Map.Entry<String, Boolean> entry : orgEntry.getValue().entrySet()) {
                notifySettingChanged(orgEntry.getKey(), entry.getKey(), entry.getValue());
            }
        }
    }

    public final void registerConfigListener() {
        synchronized (this.lock) {
            // subscribed is set before the unlocked add call so that two concurrent loads cannot
            // both register the listener.
            if (this.subscribed) return;
            this.subscribed = true;
        }

        boolean success = false;
        try {
            this.gaeaConfig.addConfigChangeListener(this.configSource.getModule(),
                    this.configSource.getConfigKey(), this.configChangeListener);
            success = true;
        } finally {
            // If the add call throws, the flag is cleared so a later load tries again; the
            // exception still reaches the caller.
            if (!success) {
                synchronized (this.lock) {
                    this.subscribed = false;
                }
            }
        }
    }

    // 合并1秒内的修改，自首次修改起最迟5秒发送
    public final void scheduleDispatch() {
        // Runs with no timer when nothing is pending, a request is in flight or the service is
        // released; any existing timer is cancelled in those cases.
        synchronized (this.lock) {
            if (this.released || this.dispatching || this.settingValues.isEmpty()) {
                cancelScheduledDispatch();
                return;
            }
            // uptimeMillis is monotonic, so wall-clock changes do not distort the batch window.
            final long now = SystemClock.uptimeMillis();
            if (this.batchStartTime <= 0L) this.batchStartTime = now;
            final long remain = this.batchStartTime + 5000L - now;
            // Example with the batch opened at 10000: a call at 10000 waits 1000; at 14500, 15500
            // passes the 15000 limit, so it waits 500; at 16000 it waits 0.
            final long delay = now + 1000L > this.batchStartTime + 5000L ? Math.max(0L, remain) : 1000L;
            // Each call replaces the previous timer, so edits less than 1 second apart keep
            // pushing the send back, but never past 5 seconds after the batch opened.
            cancelScheduledDispatch();
            this.pendingDispatch = new Runnable() {
                @Override
                public void run() {
                    synchronized (GaeaGraySettingService.this.lock) {
                        // Cleared under the lock before the dispatch runs; dispatchUpdates also
                        // cancels any timer that was posted later.
                        GaeaGraySettingService.this.pendingDispatch = null;
                    }
                    GaeaGraySettingService.this.dispatchUpdates();
                }
            };
            this.mainHandler.postDelayed(this.pendingDispatch, delay);
            logInfo("dispatch scheduled, delayMs=" + delay + ", pendingKeys=" + describeKeys(collectKeyNames(this.settingValues)));
        }
    }

    public final void cancelScheduledDispatch() {
        // Called with the lock held in scheduleDispatch and dispatchUpdates; release repeats this
        // inline after leaving the lock.
        if (this.pendingDispatch != null) {
            this.mainHandler.removeCallbacks(this.pendingDispatch);
            this.pendingDispatch = null;
        }
    }

    // 将临时版本替换为基于可信时间生成的版本，拿不到可信时间时返回false
    public final boolean stampPendingSettings() {
        // Called with the lock held from dispatchUpdates; only entries flagged provisional are
        // collected.
        final List<SettingKey> pendingKeys = new ArrayList<SettingKey>();
        for (final SettingKey key : toKeyList(this.settingValues)) {
            final FieldVersion version = findSetting(this.settingValues, key.accountId, key.key);
            if (version != null && version.provisional) pendingKeys.add(key);
        }
        // With nothing provisional the dispatch can go ahead without asking for trusted time.
        if (pendingKeys.isEmpty()) return true;

        final long trustedMillis = this.clock.serverTimeMillis();
        // A server time of 0 or less means none is available, and the dispatch is deferred.
        if (trustedMillis <= 0L) return false;

        // All provisional keys share one version built from the trusted time.
        final FieldVersion version = this.clock.buildNextRecord(
                this.settingsSnapshot, this.configVersion, trustedMillis);
        // A version that is still provisional counts as a failure as well, so a provisional
        // version is never sent.
        if (version == null || version.provisional) return false;

        for (final SettingKey key : pendingKeys) {
            // The value is written back unchanged; only its version changes, in both the snapshot
            // and the pending map.
            this.settingsSnapshot.setField(key.accountId, key.key,
                    this.settingsSnapshot.getFieldValue(key.accountId, key.key), version);
            putSetting(key.accountId, key.key, version);
        }
        saveLocalState();
        return true;
    }

    public final void dispatchUpdates() {
        // Entry point for every send, both timed and immediate; the request is built under the
        // lock and sent outside it.
        UserConfigDocument snapshot = null;
        Map<Long, Map<String, FieldVersion>> updates = null;
        List<SettingSyncCallback> requestSyncCallbacks = Collections.emptyList();
        long localSequence = 0L;
        long localAccountId = 0;
        long localGeneration = 0L;
        synchronized (this.lock) {
            // Sending now makes any posted timer redundant and closes the current batch.
            cancelScheduledDispatch();
            this.batchStartTime = 0L;
            boolean forceSync = this.forceSyncRequested;
            // A forced sync is sent even when nothing is pending, but only once loaded.
            if (this.released || this.dispatching || !this.loaded ||
                    !forceSync && this.settingValues.isEmpty()) {
                return;
            }
            // A deferred dispatch leaves dispatching false and keeps every pending entry for the
            // next attempt.
            if (!stampPendingSettings()) {
                logInfo("dispatch deferred, provisional wait trusted time");
                return;
            }
            // Copies are taken so edits made while the request is in flight affect neither the
            // payload nor the later version comparison.
            snapshot = this.settingsSnapshot.copy();
            updates = copySettings(this.settingValues);
            if (forceSync) {
                requestSyncCallbacks = new ArrayList<SettingSyncCallback>(this.syncCallbacks);
                this.syncCallbacks.clear();
                this.forceSyncRequested = false;
            }
            // The pre-incremented sequence tags this request; any later dispatch or account change
            // makes its response stale.
            localSequence = ++this.sequence;
            localAccountId = this.accountId;
            localGeneration = this.generation;
            // Recorded so release or an account change can fail these sync callbacks while the
            // response is outstanding.
            this.pendingSyncCallbacks = requestSyncCallbacks;
            this.dispatching = true;
            logInfo("update dispatch, keys=" + describeKeys(collectKeyNames(updates)));
        }

        final long seqNo = localSequence;
        final long accountIdAtStart = localAccountId;
        final long genAtStart = localGeneration;
        final Map<Long, Map<String, FieldVersion>> settingsCopy = updates;
        final List<SettingSyncCallback> syncCallbacksAtStart = requestSyncCallbacks;
        try {
            // The response handlers get the sequence, uid, generation and pending copy captured at
            // send time, not the live fields.
            this.gaeaConfig.updateConfig(this.configSource.getModule(), this.configSource.getConfigKey(),
                    snapshot.toJsonString(), new ConfigUpdateResultListener() {
                        @Override
                        public void onSuccess() {
                            onUpdateSucceeded(seqNo, accountIdAtStart, genAtStart, settingsCopy,
                                    syncCallbacksAtStart);
                        }

                        @Override
                        public void onFail(final String code, final String reason) {
                            onUpdateFailed(seqNo, accountIdAtStart, genAtStart, settingsCopy,
                                    syncCallbacksAtStart, code, reason);
                        }
                    });
        } catch (Throwable throwable) {
            // A synchronous throw is handled like a failed response; dispatching is already true
            // and the sequence matches, so onUpdateFailed accepts it.
            onUpdateFailed(localSequence, localAccountId, localGeneration, settingsCopy, requestSyncCallbacks, null,
                    describeError(throwable));
        }
    }

    public final void onUpdateSucceeded(final long seqNo, final long accountIdAtStart,
                                   final long genAtStart, final Map<Long, Map<String, FieldVersion>> updates,
                                   final List<SettingSyncCallback> syncCallbacks) {
        UserConfigDocument snapshot = null;
        Map<SettingKey, List<SettingUpdateCallback>> updateCallbacks =
                new HashMap<SettingKey, List<SettingUpdateCallback>>();
        List<SettingSyncCallback> syncCallbacksToNotify = Collections.emptyList();
        boolean forceSyncTemp;
        boolean rescheduleDispatch = false;
        // Refreshing first turns a uid change during the request into a generation change, which
        // the check below rejects.
        refreshAccount();
        synchronized (this.lock) {
            // Responses for a released service, an older sequence or another account are logged
            // and ignored.
            if (this.released || !this.dispatching || this.sequence != seqNo ||
                    !isSameGeneration(accountIdAtStart, genAtStart)) {
                logInfo("update success ignored, stale, seq=" + seqNo);
                return;
            }
            this.dispatching = false;
            syncCallbacksToNotify = syncCallbacks;
            this.pendingSyncCallbacks = Collections.emptyList();
            // Only keys whose pending version still equals the sent one are cleared. Example: a
            // sent at v1 then edited to v2 stays pending with all its callbacks, and is sent
            // again.
            for (final SettingKey key : toKeyList(updates)) {
                final FieldVersion updated = findSetting(updates, key.accountId, key.key);
                final FieldVersion snapshotVersion =
                        findSetting(this.settingValues, key.accountId, key.key);
                if (snapshotVersion == null || !snapshotVersion.isSameVersion(updated)) continue;
                removeSetting(key.accountId, key.key);
                final List<SettingUpdateCallback> callbacks =
                        removeCallbacks(key.accountId, key.key);
                if (callbacks != null) updateCallbacks.put(key, callbacks);
            }
            saveLocalState();
            snapshot = this.settingsSnapshot.copy();
            forceSyncTemp = this.forceSyncRequested;
            // dispatching was just cleared, so a new send depends on a forced sync or on edits
            // left pending.
            rescheduleDispatch = !this.dispatching &&
                    (forceSyncTemp || !this.settingValues.isEmpty());
            logInfo("update success, seq=" + seqNo + ", keys=" + describeKeys(collectKeyNames(updates)));
        }
        notifyUpdateSucceeded(updateCallbacks, snapshot);
        notifySyncSucceeded(syncCallbacksToNotify);
        if (rescheduleDispatch) {
            // A forced sync goes out at once; remaining edits wait for the batching timer.
            if (forceSyncTemp) dispatchUpdates();
            else scheduleDispatch();
        }
    }

    /**
     * Failed keys stay in settingValues, so their values are sent again with the next dispatch.
     */
    public final void onUpdateFailed(final long seqNo, final long accountIdAtStart,
                                final long genAtStart, final Map<Long, Map<String, FieldVersion>> updates,
                                final List<SettingSyncCallback> syncCallbacks,
                                final String code, final String reason) {
        List<PendingUpdate> failedUpdates = Collections.emptyList();
        List<SettingSyncCallback> syncCallbacksToNotify = Collections.emptyList();
        boolean forceSyncTemp;
        boolean rescheduleDispatch = false;
        refreshAccount();
        synchronized (this.lock) {
            if (this.released || !this.dispatching || this.sequence != seqNo ||
                    !isSameGeneration(accountIdAtStart, genAtStart)) {
                logInfo("update fail ignored, stale, seq=" + seqNo);
                return;
            }
            this.dispatching = false;
            syncCallbacksToNotify = syncCallbacks;
            this.pendingSyncCallbacks = Collections.emptyList();
            forceSyncTemp = this.forceSyncRequested;
            // hasChangesAgainst is true only for pending entries not in the failed request or with
            // a newer version, so an identical payload is not retried by itself.
            rescheduleDispatch = !this.dispatching && (forceSyncTemp || hasChangesAgainst(updates));
            failedUpdates = new ArrayList<PendingUpdate>();
            for (final SettingKey key : toKeyList(updates)) {
                final FieldVersion updated = findSetting(updates, key.accountId, key.key);
                final FieldVersion snapshotVersion =
                        findSetting(this.settingValues, key.accountId, key.key);
                // A key edited again during the request keeps its callbacks, which wait for the
                // newer version instead of failing now.
                if (snapshotVersion == null || !snapshotVersion.isSameVersion(updated)) continue;
                final List<SettingUpdateCallback> callbacks =
                        removeCallbacks(key.accountId, key.key);
                final Object value =
                        this.settingsSnapshot.getFieldValue(key.accountId, key.key);
                // Only keys with a Boolean value and registered callbacks produce a failure
                // report.
                if (value instanceof Boolean && callbacks != null) {
                    failedUpdates.add(new PendingUpdate(key.accountId, key.key,
                            ((Boolean) value).booleanValue(), callbacks));
                }
            }
            saveLocalState();
        }
        // A code that is missing or not numeric becomes -1.
        final long errorCode = parseErrorCode(code);
        // Logs only the reason's length, not its text.
        logInfo("update fail, seq=" + seqNo + ", keys=" + describeKeys(collectKeyNames(updates)) +
                ", code=" + errorCode + ", reasonLen=" + (reason == null ? 0 : reason.length()));
        notifyUpdateFailed(failedUpdates, errorCode, reason);
        notifySyncFailed(syncCallbacksToNotify, errorCode, reason);
        if (rescheduleDispatch) {
            if (forceSyncTemp) dispatchUpdates();
            else scheduleDispatch();
        }
    }

    public final boolean isSameGeneration(final long accountIdValue, final long genValue) {
        // Used after unlocked work: a release, a uid switch or a generation bump since the capture
        // all count as a mismatch.
        return !this.released && this.accountId == accountIdValue &&
                this.generation == genValue;
    }

    public final void putSetting(final long accountId, final String key,
                            final FieldVersion version) {
        // Overwrites any older version of the same key, so only the latest edit stays pending.
        Map<String, FieldVersion> settings = this.settingValues.get(accountId);
        if (settings == null) {
            settings = new HashMap<String, FieldVersion>();
            this.settingValues.put(accountId, settings);
        }
        settings.put(key, version);
    }

    public final void removeSetting(final long accountId, final String key) {
        final Map<String, FieldVersion> settings = this.settingValues.get(accountId);
        if (settings == null) return;
        settings.remove(key);
        // Empty account maps are removed, so isEmpty on settingValues means nothing is pending.
        if (settings.isEmpty()) this.settingValues.remove(accountId);
    }

    public final List<SettingUpdateCallback> removeCallbacks(final long accountId, final String key) {
        final Map<String, List<SettingUpdateCallback>> callbacks =
                this.updateCallbacks.get(accountId);
        // Returns null when the key has no callbacks; callers treat that as nothing to notify.
        if (callbacks == null) return null;
        final List<SettingUpdateCallback> result = callbacks.remove(key);
        if (callbacks.isEmpty()) this.updateCallbacks.remove(accountId);
        return result;
    }

    public final void addCallback(final long accountId, final String key,
                             final SettingUpdateCallback callback) {
        // A null callback registers nothing, so the edit syncs with no one waiting on it.
        if (callback == null) return;
        Map<String, List<SettingUpdateCallback>> callbacks = this.updateCallbacks.get(accountId);
        if (callbacks == null) {
            callbacks = new HashMap<String, List<SettingUpdateCallback>>();
            this.updateCallbacks.put(accountId, callbacks);
        }
        List<SettingUpdateCallback> settingCallbacks = callbacks.get(key);
        if (settingCallbacks == null) {
            settingCallbacks = new ArrayList<SettingUpdateCallback>();
            callbacks.put(key, settingCallbacks);
        }
        settingCallbacks.add(callback);
    }

    public final void replaceSettings(final Map<Long, Map<String, FieldVersion>> updates) {
        // Replaces rather than merges, and copies the inner maps so later changes to the argument
        // do not reach the pending set.
        this.settingValues.clear();
        this.settingValues.putAll(copySettings(updates));
    }

    public final Map<String, Boolean> getSettingsForAccount(final long accountId) {
        // Snapshot values win; recorded defaults only fill keys the snapshot lacks, and the result
        // is written to as well as returned.
        final Map<String, Boolean> result = JsonRecordUtils.collectBooleanFields(
                this.settingsSnapshot, accountId);
        Map<String, Boolean> overrides = this.localOverrides.get(accountId);
        if (overrides != null) {
            for (Map.Entry<String, Boolean> entry : overrides.entrySet()) {
                if (!result.containsKey(entry.getKey()))
                    result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public final void saveLocalState() {
        // Stored under the uid-based accountId field, together with the configVersion, a copy of
        // the snapshot and the current pending map.
        this.localStore.save(this.accountId, new SyncDocument(this.configSource.getModule(),
                this.configSource.getConfigKey(), this.configVersion, this.settingsSnapshot.copy(),
                this.settingValues));
    }

    public final boolean isValidKey(final String key) {
        // Logs and returns false for null or empty keys; both public read and write paths check
        // this first.
        if (key == null || key.length() == 0) {
            logInfo("ignore empty setting key");
            return false;
        }
        return true;
    }

    public final void notifySettingChanged(final long accountIdValue, final String key,
                                      final boolean value) {
        // Listener lists are captured when this runs, not when a posted task runs, so the set of
        // recipients is fixed at change time.
        final Set<SettingChangeListener> orgSettings = this.orgListeners.get(accountIdValue);
        final Iterator<SettingChangeListener> orgIterator =
                orgSettings == null ? Collections.<SettingChangeListener>emptySet().iterator() : orgSettings.iterator();
        final Iterator<SettingChangeListener> globalIterator =
                accountIdValue == 0L ? this.listeners.iterator() : Collections.<SettingChangeListener>emptySet().iterator();
        final Iterator<AllOrgSettingChangeListener> allOrgIterator = this.allOrgListeners.iterator();
        // On the main thread delivery is synchronous; from any other thread it is posted to the
        // main handler, so listeners always run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(allOrgIterator, orgIterator, globalIterator, accountIdValue, key, value);
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(allOrgIterator, orgIterator, globalIterator, accountIdValue, key, value);
            }
        });
    }

    public final void notifyListeners(final Iterator<AllOrgSettingChangeListener> allOrgIterator,
                                 final Iterator<SettingChangeListener> orgIterator,
                                 final Iterator<SettingChangeListener> globalIterator,
                                 final long accountIdValue, final String key, final boolean value) {
        // Order per change: all-account listeners first, then per-account ones, then the global
        // ones.
        while (allOrgIterator.hasNext()) {
            allOrgIterator.next().onSettingChanged(accountIdValue, key, value);
        }
        while (orgIterator.hasNext()) {
            orgIterator.next().onSettingChanged(key, value);
        }
        while (globalIterator.hasNext()) {
            globalIterator.next().onSettingChanged(key, value);
        }
    }

    public final void notifyUpdateSucceeded(final Map<SettingKey, List<SettingUpdateCallback>> callbacks,
                                       final UserConfigDocument snapshot) {
        for (final Map.Entry<SettingKey, List<SettingUpdateCallback>> entry : callbacks.entrySet()) {
            // The value is read from the snapshot passed in, which is what was sent or merged,
            // rather than from the value first requested.
            final Object value = snapshot.getFieldValue(entry.getKey().accountId, entry.getKey().key);
            // Keys without a Boolean value in the snapshot get no success call.
            if (!(value instanceof Boolean)) continue;
            for (final SettingUpdateCallback callback : entry.getValue()) {
                callback.onSuccess(entry.getKey().key, ((Boolean) value).booleanValue());
            }
        }
    }

    public final void notifyUpdateFailed(final List<PendingUpdate> updates, final long code,
                                    final String reason) {
        for (final PendingUpdate update : updates) {
            // Each callback gets the key and value captured in the PendingUpdate, with a shared
            // code and reason.
            for (final SettingUpdateCallback callback : update.callbacks) {
                callback.onFail(update.key, update.value, code, reason);
            }
        }
    }

    public final void notifySyncSucceeded(final List<SettingSyncCallback> callbacks) {
        for (final SettingSyncCallback callback : callbacks) callback.onSuccess();
    }

    public final void notifySyncFailed(final List<SettingSyncCallback> callbacks, final long code,
                                  final String reason) {
        for (final SettingSyncCallback callback : callbacks) callback.onFail(code, reason);
    }

    public final void failLoad(final SettingLoadCallback callback, final String reason) {
        if (callback != null) callback.onFail(reason);
    }

    public final void failUpdate(final SettingUpdateCallback callback, final String key,
                            final boolean value, final long code, final String reason) {
        if (callback != null) callback.onFail(key, value, code, reason);
    }

    public final void failSync(final SettingSyncCallback callback, final long code, final String reason) {
        if (callback != null) callback.onFail(code, reason);
    }

    public final String describeError(final Throwable throwable) {
        // Falls back to the exception's simple class name when there is no message, so the reason
        // is never null.
        final String message = throwable.getMessage();
        return message == null ? throwable.getClass().getSimpleName() : message;
    }

    public final long parseErrorCode(final String code) {
        // Example: "503" gives 503, while null or "E1" gives -1.
        if (code == null) return -1L;
        try {
            return Long.parseLong(code);
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    public static Map<Long, Map<String, FieldVersion>> copySettings(
            final Map<Long, Map<String, FieldVersion>> settings) {
        // Two-level copy: the maps are new, but the FieldVersion objects are shared.
        final Map<Long, Map<String, FieldVersion>> result =
                new HashMap<Long, Map<String, FieldVersion>>();
        for (final Map.Entry<Long, Map<String, FieldVersion>> entry : settings.entrySet()) {
            result.put(entry.getKey(), new HashMap<String, FieldVersion>(entry.getValue()));
        }
        return result;
    }

    /**
     * Flattens an account-then-key map into a list of pairs that loops can walk while the source
     * maps change.
     */
    public static List<SettingKey> toKeyList(final Map<Long, ? extends Map<String, ?>> updates) {
        final List<SettingKey> result = new ArrayList<SettingKey>();
        for (final Map.Entry<Long, ? extends Map<String, ?>> orgEntry : updates.entrySet()) {
            for (final String key : orgEntry.getValue().keySet())
                result.add(new SettingKey(orgEntry.getKey(), key));
        }
        return result;
    }

    public static Set<String> collectKeyNames(final Map<Long, ? extends Map<String, ?>> updates) {
        // A LinkedHashSet drops duplicate key names across accounts and keeps first-seen order for
        // logging.
        final Set<String> result = new LinkedHashSet<String>();
        for (final Map<String, ?> settings : updates.values()) result.addAll(settings.keySet());
        return result;
    }

    public static String describeKeys(final Collection<String> keys) {
        // Example: keys [a, b] give "2 [a, b]".
        return keys.size() + " " + keys;
    }

    public static FieldVersion findSetting(final Map<Long, Map<String, FieldVersion>> settings,
                                            final long accountId, final String key) {
        // Returns null when either the account or the key is missing.
        final Map<String, FieldVersion> accountSettings = settings.get(accountId);
        return accountSettings == null ? null : accountSettings.get(key);
    }

    public static GaeaGrayLocalStore createLocalStore(final ModuleSettingConfig configSource) {
        if (configSource == null) throw new IllegalArgumentException("config is null");
        // The store is scoped to the config's module and key; constructor checks are repeated here
        // because this runs before the main constructor.
        return new GaeaGrayLocalStore.SettingRecordStore(
                configSource.getModule(), configSource.getConfigKey());
    }

    // 当前待同步的设置中，是否有不在本次请求里或版本已变化的项
    public final boolean hasChangesAgainst(final Map<Long, Map<String, FieldVersion>> updates) {
        // Example: the request sent a@v1; if pending now holds a@v2 or a new key b, this returns
        // true; if pending is exactly a@v1, it returns false.
        for (final SettingKey key : toKeyList(this.settingValues)) {
            final FieldVersion updated = findSetting(updates, key.accountId, key.key);
            final FieldVersion current =
                    findSetting(this.settingValues, key.accountId, key.key);
            boolean newer = !(updated != null && current.isSameVersion(updated));
            if (newer) return true;
        }
        return false;
    }

    public final Map<SettingKey, List<SettingUpdateCallback>> collectRemovedCallbacks(
            final Map<Long, Map<String, FieldVersion>> before,
            final Map<Long, Map<String, FieldVersion>> after) {
        final Map<SettingKey, List<SettingUpdateCallback>> result =
                new HashMap<SettingKey, List<SettingUpdateCallback>>();
        // Used by handleRemotePush: keys pending before the merge but absent from the new delta
        // have their callbacks removed and returned as resolved.
        for (final SettingKey key : toKeyList(before)) {
            final FieldVersion afterVersion = findSetting(after, key.accountId, key.key);
            if (afterVersion != null) continue;
            final List<SettingUpdateCallback> callbacks = removeCallbacks(key.accountId, key.key);
            if (callbacks == null) continue;
            result.put(key, callbacks);
        }
        return result;
    }

    public final List<PendingUpdate> toPendingUpdates(final Map<Long, ? extends Map<String, ?>> updates) {
        final List<PendingUpdate> result = new ArrayList<PendingUpdate>();
        for (final Map.Entry<Long, ? extends Map<String, ?>> entry : updates.entrySet()) {
            for (final String key : entry.getValue().keySet()) {
                // Keys without callbacks or without a Boolean snapshot value are skipped, since
                // there is nothing to report for them.
                final Map<String, List<SettingUpdateCallback>> accountCallbacks =
                        this.updateCallbacks.get(entry.getKey());
                final List<SettingUpdateCallback> callbacks =
                        accountCallbacks == null ? null : accountCallbacks.get(key);
                final Object value =
                        this.settingsSnapshot.getFieldValue(entry.getKey(), key);
                if (!(value instanceof Boolean) || callbacks == null) continue;
                // The callback list is copied because callers clear updateCallbacks right after
                // building these entries.
                result.add(new PendingUpdate(entry.getKey(), key, ((Boolean) value).booleanValue(),
                        new ArrayList<SettingUpdateCallback>(callbacks)));
            }
        }
        return result;
    }

    public final List<SettingSyncCallback> drainSyncCallbacks() {
        // Gathers both the queued sync callbacks and those of the request in flight, so that
        // release or an account change can fail every one of them.
        final List<SettingSyncCallback> callbacks =
                new ArrayList<SettingSyncCallback>(this.syncCallbacks);
        callbacks.addAll(this.pendingSyncCallbacks);
        this.syncCallbacks.clear();
        this.pendingSyncCallbacks = Collections.emptyList();
        // Clearing the force flag stops a response handler from starting another forced dispatch
        // afterwards.
        this.forceSyncRequested = false;
        return callbacks;
    }

    public final void logInfo(final String message) {
        AppLogger.log("setting_service", "GaeaGraySettingService", message);
    }

    /**
     * Map key for an account and setting-key pair, used when answering update callbacks.
     */
    public static final class SettingKey {
        public final long accountId;
        public final String key;

        public SettingKey(final long accountId, final String key) {
            this.accountId = accountId;
            this.key = key;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof SettingKey)) return false;
            final SettingKey other = (SettingKey) obj;
            return this.accountId == other.accountId && this.key.equals(other.key);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit account id into an int the same way Long.hashCode does, then
            // combines it with the key's hash.
            return (int) (this.accountId ^ this.accountId >>> 32) * 31 + (this.key == null ? 0 : this.key.hashCode());
        }
    }

    /**
     * A snapshot of one key's value and callbacks taken under the lock, so failures can be
     * reported after the lock is released.
     */
    public static final class PendingUpdate {
        public final long accountId;
        public final String key;
        public final boolean value;
        public final List<SettingUpdateCallback> callbacks;

        public PendingUpdate(final long accountId, final String key, final boolean value,
                              final List<SettingUpdateCallback> callbacks) {
            this.accountId = accountId;
            this.key = key;
            this.value = value;
            this.callbacks = callbacks;
        }
    }
}
