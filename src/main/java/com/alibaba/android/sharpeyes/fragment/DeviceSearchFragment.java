/*
 * Keeps the last requested content state, tip message, refresh flag, device list and per-serial
 * connection states in fields, and redraws the whole view from them in apply. render and
 * updateConnectionState can run before the view exists or after it is gone: they only update the
 * fields, and onViewCreated replays them through apply. List rows are rebuilt from scratch on
 * every apply, and each row hands its device to the click listener. Pull to refresh stops the
 * swipe spinner at once and only forwards the request to the refresh listener.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;

/**
 * The dock search page inside the dock connection page: a tip or the list of docks found (tap one
 * to connect), a spinner while searching, and pull to search again.
 */
public class DeviceSearchFragment extends BaseFragment {

    /** What the page shows. */
    public enum ContentState {
        /**
         * Only the tip, when a message is set, with no spinner and no rows.
         */
        EMPTY,
        /**
         * The tip, when a message is set, with the spinner and no rows.
         */
        SINGLE_TIP,
        /**
         * The rows with the spinner; the tip is hidden.
         */
        LIST_SCANNING,
        /**
         * The rows without the spinner; the tip is hidden.
         */
        LIST_FINISHED
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(IDockDevice device);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    @Nullable
    private OnDeviceClickListener deviceClickListener;
    @Nullable
    private OnRefreshListener refreshListener;
    /**
     * Starts as EMPTY with no message and refresh off, so a view created before any render shows
     * no tip, no spinner and no rows.
     */
    private ContentState content = ContentState.EMPTY;
    @Nullable
    private String message;
    private boolean refreshEnabled;
    /**
     * Holds a copy of the list passed to render, so later changes to the caller's list don't
     * change the rows.
     */
    private final List<IDockDevice> devices = new ArrayList<>();
    /**
     * Keyed by device serial and never cleared in this class, so a state outlives render calls and
     * shows again whenever that serial is listed.
     */
    private final Map<String, ConnectionState> connectionStates = new HashMap<>();

    private SwipeRefreshLayout refreshLayout;
    private TextView tip;
    private ProgressBar progress;
    private LinearLayout list;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_device_search;
    }

    public void setOnDeviceClickListener(@Nullable OnDeviceClickListener listener) {
        this.deviceClickListener = listener;
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.sharpeyes_device_search_refresh);
        tip = view.findViewById(R.id.sharpeyes_device_search_tip);
        progress = view.findViewById(R.id.sharpeyes_device_search_progress);
        list = view.findViewById(R.id.sharpeyes_device_search_list);
        refreshLayout.setOnRefreshListener(() -> {
            // Ends the swipe spinner at once; the page's own progress bar is driven only by
            // render.
            refreshLayout.setRefreshing(false);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
        apply();
    }

    @Override
    public void onDestroyView() {
        // Nulling the views makes apply do nothing until the view is created again, while the
        // fields keep the state.
        refreshLayout = null;
        tip = null;
        progress = null;
        list = null;
        super.onDestroyView();
    }

    /** Shows [content] with [message], allows pull to refresh when [refresh], listing [devices]. */
    public void render(@NonNull ContentState content, @Nullable String message, boolean refresh,
                       @NonNull List<IDockDevice> devices) {
        this.content = content;
        this.message = message;
        this.refreshEnabled = refresh;
        // Clear followed by addAll replaces the stored devices with a copy of the given list.
        this.devices.clear();
        this.devices.addAll(devices);
        apply();
    }

    /** The dock with serial [sn] is now in [state]; its row shows it. */
    public void updateConnectionState(@Nullable String sn, @NonNull ConnectionState state) {
        // A null serial can't be matched to a row, so the update is dropped.
        if (sn == null) {
            return;
        }
        connectionStates.put(sn, state);
        apply();
    }

    private void apply() {
        // A null list stands for all four views, which are set together in onViewCreated and
        // cleared together in onDestroyView.
        if (list == null) {
            return;
        }
        boolean showList = content == ContentState.LIST_SCANNING || content == ContentState.LIST_FINISHED;
        tip.setVisibility(message != null && !showList ? View.VISIBLE : View.GONE);
        // The text is set even while the tip is hidden, so a null message clears it.
        tip.setText(message);
        progress.setVisibility(content == ContentState.LIST_SCANNING || content == ContentState.SINGLE_TIP
                ? View.VISIBLE : View.GONE);
        refreshLayout.setEnabled(refreshEnabled);
        // All rows are removed every time, so rows of devices missing from the last render never
        // remain.
        list.removeAllViews();
        if (!showList) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (IDockDevice device : devices) {
            TextView row = (TextView) inflater.inflate(R.layout.sharpeyes_item_device_search, list, false);
            // The row reads name and serial, with the enum constant's name added after a dot
            // separator when a state is known for that serial.
            ConnectionState state = connectionStates.get(device.getDeviceSn());
            row.setText(state == null ? device.displayName + "  " + device.getDeviceSn()
                    : device.displayName + "  " + device.getDeviceSn() + "  ·  " + state.name());
            row.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after rendering still gets
                // the click.
                if (deviceClickListener != null) {
                    deviceClickListener.onDeviceClick(device);
                }
            });
            list.addView(row);
        }
    }
}
