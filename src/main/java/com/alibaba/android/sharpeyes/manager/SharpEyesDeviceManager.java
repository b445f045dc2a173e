package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.common.IObservable;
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

    private final SharedPreferences prefs;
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
        if (state != ConnectionState.CONNECTED) {
            return;
        }
        IDockDevice device = dockDeviceManager.getCurrentDevice();
        DockConnectionTarget target = connectionTarget.get();
        String id = target != null ? target.getId()
                : device != null ? device.getConnectionAddress() : null;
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
