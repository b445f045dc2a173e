package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.device.idock.DockManagerState;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.DockConnectionTarget;
import com.alibaba.dingtalk.dock.device.idock.device.DockDeviceHistoryRecord;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ObservableValue;
import unnamed.SeLogger;

/**
 * The dock side of the assistant: which dock the user chose (by code, tag or list), the search for
 * docks, and the docks connected before, kept in SharedPreferences (newest first).
 */
public class SharpEyesDeviceManager {
    private static final String TAG = "SharpEyesDeviceManager";
    private static final String PREFS = "sharpeyes_device";
    private static final String KEY_HISTORY = "device_history";
    private static final int MAX_HISTORY = 10;

    /** How the user named the dock to connect to. */
    public enum TargetSource {
        NFC,
        QR_CODE,
        DEVICE_CONNECTION_PAGE
    }

    /** Whether the dock last chosen is bound to an account. */
    public enum CandidateBindingState {
        UNKNOWN,
        UNBOUND,
        BOUND_BY_SELF,
        BOUND_BY_OTHER
    }

    /** The binding of the dock remembered from the last run, as checked when the app starts. */
    public static final class BindingState {
        private final String sn;
        private final CandidateBindingState candidateBindingState;

        public BindingState(String sn, CandidateBindingState candidateBindingState) {
            this.sn = sn;
            this.candidateBindingState = candidateBindingState;
        }

        public String getSn() {
            return sn;
        }

        public CandidateBindingState getCandidateBindingState() {
            return candidateBindingState;
        }
    }

    private final SharedPreferences prefs;
    private final IObservable<BindingState> cachedDeviceBinding = new ObservableValue<>(null);
    private final java.util.Set<android.app.Activity> activities = new java.util.LinkedHashSet<>();
    private TargetSource targetSource = TargetSource.DEVICE_CONNECTION_PAGE;
    private final IObservable<Long> tick = new ObservableValue<>(0L);
    private final IObservable<IDockDevice> selectedDevice = new ObservableValue<>(null);
    private final IObservable<DockManagerState> dockManagerState =
            new ObservableValue<>(new DockManagerState(DockManagerState.LinkState.DISCONNECTED));
    private final IObservable<List<IDockDevice>> pairedDevices =
            new ObservableValue<>(Collections.<IDockDevice>emptyList());
    @Nullable
    private android.view.View activePage;
    private boolean appForeground;
    private final IDockDeviceManager dockDeviceManager;
    private final IObservable<DockConnectionTarget> connectionTarget = new ObservableValue<>(null);
    private final IObservable<Long> sessionId = new ObservableValue<>(0L);
    private final IObservable<DeviceSearchState> searchState = new ObservableValue<>(DeviceSearchState.IDLE);
    private final IObservable<List<IDockDevice>> deviceList =
            new ObservableValue<>(Collections.<IDockDevice>emptyList());
    private volatile boolean pendingSelection;

    public SharpEyesDeviceManager(@NonNull Context context, @NonNull IDockDeviceManager dockDeviceManager) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.dockDeviceManager = dockDeviceManager;
        dockDeviceManager.connectionObservable().regist(this::onConnectionChanged);
    }

    public IObservable<IDockDevice> getCurrentDeviceObservable() {
        return dockDeviceManager.deviceObservable();
    }

    @Nullable
    public IDockDevice getCurrentDevice() {
        return dockDeviceManager.getCurrentDevice();
    }

    public IObservable<ConnectionState> getConnectionStateObservable() {
        return dockDeviceManager.connectionObservable();
    }

    /** The binding of the remembered dock; set when it is checked, null before. */
    public IObservable<BindingState> getCachedDeviceBindingObservable() {
        return cachedDeviceBinding;
    }

    public void onAppForeground() {
        appForeground = true;
        SeLogger.i(TAG, "[onAppForeground] pending=" + pendingSelection);
    }

    public void onAppBackground() {
        appForeground = false;
        SeLogger.i(TAG, "[onAppBackground]");
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    /** The assistant page that shows the dock's state registers itself while it lives. */
    public void registerActivity(android.app.Activity activity) {
        activities.add(activity);
    }

    public void unregisterActivity(android.app.Activity activity) {
        activities.remove(activity);
    }

    /** The serial number of the dock chosen to connect to, else of the connected dock. */
    public String getTargetSn() {
        DockConnectionTarget target = connectionTarget.get();
        return target != null ? target.getId() : getSn();
    }

    public TargetSource getTargetSource() {
        return targetSource;
    }

    /** The user named a dock (by NFC tag, code or list): it becomes the one to connect to. */
    public void selectTarget(android.app.Activity activity, String sn, TargetSource source) {
        SeLogger.i(TAG, "[selectTarget] source=" + source + ", sn=" + sn);
        targetSource = source;
        setConnectionTarget(sn);
    }

    /**
     * No dock was named: the user is to pick one from the list, so a choice is pending and the
     * connection page starts a fresh search when it shows.
     */
    public void showDeviceList(android.app.Activity activity, TargetSource source) {
        SeLogger.i(TAG, "[showDeviceList] source=" + source);
        targetSource = source;
        pendingSelection = true;
        searchState.set(DeviceSearchState.IDLE);
    }

    /** The dock connection page whose view is [view] shows now; the tick counts such pages. */
    public void attachPage(androidx.fragment.app.FragmentActivity activity, android.view.View view) {
        activePage = view;
        Long current = tick.get();
        tick.set(current == null ? 1L : current + 1);
    }

    public void detachPage(@Nullable android.view.View view) {
        if (view != null && view == activePage) {
            activePage = null;
        }
    }

    public boolean isPageActive(@Nullable android.view.View view) {
        return view != null && view == activePage;
    }

    public IObservable<Long> getTickObservable() {
        return tick;
    }

    public long getTickValue() {
        Long value = tick.get();
        return value == null ? 0L : value;
    }

    /** The page that held tick [value] went away: the search stops unless a newer page showed since. */
    public void releaseTick(long value) {
        if (value == getTickValue() && activePage == null) {
            searchState.set(DeviceSearchState.IDLE);
        }
    }

    public IObservable<DeviceSearchState> getSearchStateObservable() {
        return searchState;
    }

    /** The dock the user picked to connect to. */
    public IObservable<IDockDevice> getSelectedDevice() {
        return selectedDevice;
    }

    public void selectDevice(@Nullable IDockDevice device) {
        selectedDevice.set(device);
    }

    /** The current dock when it is connected, else null. */
    @Nullable
    public IDockDevice getConnectedDevice() {
        return dockDeviceManager.connectionObservable().get() == ConnectionState.CONNECTED
                ? dockDeviceManager.getCurrentDevice() : null;
    }

    public IObservable<DockManagerState> getDockManagerState() {
        return dockManagerState;
    }

    /** True while the dock is going from connected to disconnected. */
    public boolean isDisconnecting() {
        DockManagerState state = dockManagerState.get();
        return state != null && state.getLinkState() == DockManagerState.LinkState.CONNECTED
                && dockDeviceManager.connectionObservable().get() == ConnectionState.DISCONNECTED;
    }

    /** The docks this phone is connected to. */
    public IObservable<List<IDockDevice>> getPairedDevices() {
        return pairedDevices;
    }

    /** Starts a search for docks from the page [view]; the docks known to the dock manager are listed. */
    public void startSearch(@Nullable android.view.View view) {
        if (!isPageActive(view)) {
            return;
        }
        DeviceSearchState current = searchState.get();
        if (current != null && current.phase == DeviceSearchState.Phase.SEARCHING) {
            return;
        }
        runSearch();
    }

    public void restartSearch(@Nullable android.view.View view) {
        if (!isPageActive(view)) {
            return;
        }
        runSearch();
    }

    private void runSearch() {
        searchState.set(new DeviceSearchState(DeviceSearchState.Phase.SEARCHING));
        List<IDockDevice> found = new ArrayList<>();
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        if (device != null) {
            found.add(device);
        }
        deviceList.set(found);
        searchState.set(new DeviceSearchState(DeviceSearchState.Phase.FINISHED, found, null));
    }

    public IObservable<DockConnectionTarget> connectionTargetObservable() {
        return connectionTarget;
    }

    /** Counts the connections made in this run; it changes each time a dock connects. */
    public IObservable<Long> sessionIdObservable() {
        return sessionId;
    }

    public IObservable<DeviceSearchState> searchStateObservable() {
        return searchState;
    }

    public IObservable<List<IDockDevice>> deviceListObservable() {
        return deviceList;
    }

    public DeviceSearchState getSearchState() {
        return searchState.get();
    }

    /** Names the dock to connect to; it stays pending until a dock connects. */
    public void setConnectionTarget(String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        SeLogger.i(TAG, "[setConnectionTarget] " + target);
        pendingSelection = true;
        connectionTarget.set(new DockConnectionTarget(target));
    }

    /** True while a chosen dock has not connected yet. */
    public boolean hasPendingSelection() {
        return pendingSelection;
    }

    /** The serial number of the connected dock, else of the dock connected last; "" when none. */
    public String getSn() {
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        if (device != null && !TextUtils.isEmpty(device.deviceSn.get())) {
            return device.deviceSn.get();
        }
        DockDeviceHistoryRecord latest = latestHistoryRecord();
        return latest != null && latest.getTarget() != null ? latest.getTarget().getId() : "";
    }

    @Nullable
    public DockDeviceHistoryRecord latestHistoryRecord() {
        List<DockDeviceHistoryRecord> history = readHistory();
        return history.isEmpty() ? null : history.get(0);
    }

    public boolean hasDeviceHistory() {
        return !readHistory().isEmpty();
    }

    public void clearDeviceHistory() {
        prefs.edit().remove(KEY_HISTORY).apply();
        pendingSelection = false;
        connectionTarget.set(null);
    }

    private void onConnectionChanged(ConnectionState state) {
        DockManagerState.LinkState link = state == ConnectionState.CONNECTED ? DockManagerState.LinkState.CONNECTED
                : state == ConnectionState.CONNECTING ? DockManagerState.LinkState.CONNECTING
                : DockManagerState.LinkState.DISCONNECTED;
        dockManagerState.set(new DockManagerState(link));
        IDockDevice connected = dockDeviceManager.getCurrentDevice();
        pairedDevices.set(state == ConnectionState.CONNECTED && connected != null
                ? Collections.singletonList(connected) : Collections.<IDockDevice>emptyList());
        if (state != ConnectionState.CONNECTED) {
            return;
        }
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        DockConnectionTarget target = connectionTarget.get();
        String id = target != null ? target.getId()
                : device != null ? device.getDeviceSn() : null;
        pendingSelection = false;
        Long current = sessionId.get();
        sessionId.set(current == null ? 1L : current + 1);
        if (!TextUtils.isEmpty(id)) {
            addHistory(new DockDeviceHistoryRecord(new DockConnectionTarget(id), null, System.currentTimeMillis()));
        }
    }

    private void addHistory(DockDeviceHistoryRecord record) {
        List<DockDeviceHistoryRecord> history = readHistory();
        for (int i = history.size() - 1; i >= 0; i--) {
            DockConnectionTarget old = history.get(i).getTarget();
            if (old != null && old.equals(record.getTarget())) {
                history.remove(i);
            }
        }
        history.add(0, record);
        JSONArray array = new JSONArray();
        for (int i = 0; i < history.size() && i < MAX_HISTORY; i++) {
            DockDeviceHistoryRecord r = history.get(i);
            try {
                JSONObject o = new JSONObject();
                o.put("target", r.getTarget() != null ? r.getTarget().getId() : null);
                o.put("subTarget", r.getSubTarget());
                o.put("time", r.getConnectedAtMs());
                array.put(o);
            } catch (JSONException e) {
                SeLogger.i(TAG, "[addHistory] skip record: " + e.getMessage());
            }
        }
        prefs.edit().putString(KEY_HISTORY, array.toString()).apply();
    }

    private List<DockDeviceHistoryRecord> readHistory() {
        List<DockDeviceHistoryRecord> result = new ArrayList<>();
        String raw = prefs.getString(KEY_HISTORY, null);
        if (TextUtils.isEmpty(raw)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String target = o.optString("target", null);
                result.add(new DockDeviceHistoryRecord(
                        TextUtils.isEmpty(target) ? null : new DockConnectionTarget(target),
                        o.isNull("subTarget") ? null : o.optString("subTarget"),
                        o.optLong("time")));
            }
        } catch (JSONException e) {
            SeLogger.i(TAG, "[readHistory] unreadable history: " + e.getMessage());
        }
        return result;
    }
}
