/*
 * Drives the meeting home screen: a child AvScheduleFragment in the schedule container, with a
 * history RecyclerView below it. A ConfHistoryPanel feeds both and calls back through the
 * IConfHomeView methods. The panel is made in onViewCreated, follows onResume, onStop and
 * onDestroyView, and is null outside that span. Most callbacks only set the fragment's state
 * (schedule timed out, loading, records) and then call HistoryAdapter.refresh. refresh rebuilds
 * every history row from that state in a fixed order.
 */
package com.alibaba.android.teleplugin.home.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;
import com.alibaba.android.teleplugin.home.video.viewhoder.HistoryConfViewHolder;
import com.alibaba.android.teleplugin.home.video.viewhoder.HistoryTabViewHolderV2;
import com.alibaba.android.teleplugin.home.video.viewhoder.HomeBaseViewHolder;
import com.alibaba.android.teleplugin.home.video.viewhoder.OnItemClickListener;
import com.alibaba.android.teleplugin.home.video.viewhoder.SkeletonViewHolder;
import com.alibaba.android.teleplugin.home.video.viewhoder.TimeOutViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfHistoryPanel;
import unnamed.R;
import unnamed.ScheduleItem;

/**
 * The meeting home: the entries (business call, ...) on top, the meeting schedule below them and
 * the call history last, with its filter tabs. The history and the schedule come through the
 * history panel.
 */
public class ConfHomeFragment extends Fragment implements IConfHomeView {
    /**
     * The tag under which the schedule child is added. A recreated view finds the child the
     * fragment manager restored, instead of adding a second one.
     */
    private static final String SCHEDULE_TAG = "conf_home_schedule";
    /**
     * History row view types. The order in which rows appear comes from HistoryAdapter.refresh,
     * not from these values.
     */
    static final int ROW_TIMEOUT = 0;
    static final int ROW_TABS = 1;
    static final int ROW_LOADING = 2;
    static final int ROW_RECORD = 3;
    static final int ROW_EMPTY = 4;

    public ConfHistoryPanel historyPanel;
    public AvScheduleFragment scheduleFragment;
    public final HistoryAdapter historyAdapter = new HistoryAdapter();
    private View scheduleContainer;
    private boolean scheduleTimedOut;
    private boolean loading;
    /**
     * Null until the first history result arrives; until then refresh shows the loading skeleton.
     */
    private List<ConfRecordItem> records;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_home, container, false);
        scheduleContainer = view.findViewById(R.id.conf_home_schedule_container);
        RecyclerView historyList = view.findViewById(R.id.conf_home_history_list);
        historyList.setNestedScrollingEnabled(false);
        historyList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        historyList.setAdapter(historyAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment existing = getChildFragmentManager().findFragmentByTag(SCHEDULE_TAG);
        if (existing instanceof AvScheduleFragment) {
            scheduleFragment = (AvScheduleFragment) existing;
        } else {
            scheduleFragment = new AvScheduleFragment();
            // The child gets this fragment's own arguments, so a one-home flag passed here reaches
            // the schedule list.
            scheduleFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.conf_home_schedule_container, scheduleFragment, SCHEDULE_TAG).commitNow();
        }
        // A new panel is made for each new view, with this fragment as its view, and the schedule
        // load is requested right after it is ready.
        historyPanel = new ConfHistoryPanel(this);
        historyPanel.onActivityReady();
        historyPanel.reloadSchedule();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (historyPanel != null) {
            historyPanel.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (historyPanel != null) {
            historyPanel.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The panel is destroyed with the view and cleared, so later taps, tab changes and reload
        // requests see null and do nothing.
        if (historyPanel != null) {
            historyPanel.destroy();
            historyPanel = null;
        }
    }

    @Override
    public void requestConfList() {
        if (historyPanel != null) {
            historyPanel.reloadSchedule();
        }
    }

    @Override
    public void changeListState(int state) {
        // Only state 1 means loading; any other value clears it. refreshHistoryList also clears it
        // when records arrive.
        loading = state == 1;
        historyAdapter.refresh();
    }

    @Override
    public void refreshScheduleList(List<ScheduleItem> scheduleList) {
        // A successful schedule load undoes an earlier timeout: the container shows again, and the
        // timeout row goes away on refresh.
        scheduleTimedOut = false;
        if (scheduleContainer != null) {
            scheduleContainer.setVisibility(View.VISIBLE);
        }
        if (scheduleFragment != null) {
            scheduleFragment.setScheduleList(scheduleList);
        }
        historyAdapter.refresh();
    }

    /** The schedule could not be loaded: its place shows the network hint with a retry. */
    @Override
    public void handleTimeout() {
        scheduleTimedOut = true;
        if (scheduleContainer != null) {
            scheduleContainer.setVisibility(View.GONE);
        }
        historyAdapter.refresh();
    }

    @Override
    public boolean refreshHistoryList(List<ConfRecordItem> historyList) {
        // When the fragment is not added, this returns false without touching any state, so the
        // caller knows the result was not shown.
        if (!isAdded()) {
            return false;
        }
        loading = false;
        // The records are copied, so the rows do not change with the caller's list. Null is stored
        // as an empty list, which shows the empty row, not the skeleton.
        records = historyList != null ? new ArrayList<>(historyList) : new ArrayList<>();
        historyAdapter.refresh();
        return true;
    }

    private final OnItemClickListener recordClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, HomeBaseViewHolder<?> holder) {
            Object item = holder.getItemData();
            if (!(item instanceof ConfRecordItem) || historyPanel == null) {
                return;
            }
            ConfRecordItem record = (ConfRecordItem) item;
            // A one-to-one call is called again; a meeting opens its details.
            if (record.isSingleUserCall) {
                historyPanel.gotoRecordCall(record);
            } else {
                historyPanel.gotoRecordDetail(record);
            }
        }

        @Override
        public boolean onItemLongClick(View view, HomeBaseViewHolder<?> holder) {
            return false;
        }
    };

    /** The history part: the timeout hint, the filter tabs, then the records (or their state). */
    public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * rows and types are parallel lists: position i has view type types[i] and data rows[i],
         * which is null for rows that carry none.
         */
        private final List<Object> rows = new ArrayList<>();
        private final List<Integer> types = new ArrayList<>();

        void refresh() {
            rows.clear();
            types.clear();
            // Rows are rebuilt in this order: the timeout hint, only after a failed schedule load;
            // the tabs, always; then loading, empty or the records. For example, with the schedule
            // timed out and two records, the rows are TIMEOUT, TABS, RECORD, RECORD.
            if (scheduleTimedOut) {
                add(ROW_TIMEOUT, null);
            }
            add(ROW_TABS, historyPanel != null ? historyPanel.getHistoryInfo() : null);
            // Loading wins over records already held, so the skeleton shows during a reload even
            // when old records exist.
            if (records == null || loading) {
                add(ROW_LOADING, null);
            } else if (records.isEmpty()) {
                add(ROW_EMPTY, null);
            } else {
                for (ConfRecordItem record : records) {
                    add(ROW_RECORD, record);
                }
            }
            notifyDataSetChanged();
        }

        private void add(int type, Object row) {
            types.add(type);
            rows.add(row);
        }

        public List<Object> getRows() {
            return rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return types.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case ROW_TIMEOUT:
                    return new TimeOutViewHolder(inflater.inflate(R.layout.layout_conf_home_item_timeout, parent, false));
                case ROW_TABS:
                    HistoryTabViewHolderV2 tabs = new HistoryTabViewHolderV2(parent, false);
                    // Choosing a tab sets the history type on the panel's presenter and rebuilds
                    // the rows at once. The listener returns kotlin.Unit because it is a Kotlin
                    // function type.
                    tabs.setOnTypeSelectedListener(type -> {
                        if (historyPanel != null) {
                            ConfHistoryPanel.presenterOf(historyPanel).setHistoryType(type);
                            refresh();
                        }
                        return kotlin.Unit.INSTANCE;
                    });
                    return tabs;
                case ROW_LOADING:
                    return new SkeletonViewHolder(inflater.inflate(R.layout.layout_conf_home_item_skeleton, parent, false));
                case ROW_EMPTY:
                    return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_conf_home_item_history_empty, parent, false)) {
                    };
                // ROW_RECORD, and any other type, gets a record holder wired to the shared click
                // listener.
                default:
                    HistoryConfViewHolder holder = new HistoryConfViewHolder(parent);
                    holder.setItemClickListener(recordClickListener);
                    return holder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            // The timeout row is bound only while a panel exists.
            if (holder instanceof TimeOutViewHolder && historyPanel != null) {
                ((TimeOutViewHolder) holder).bind(historyPanel);
            } else if (holder instanceof HistoryTabViewHolderV2) {
                ((HistoryTabViewHolderV2) holder).bind((ConfHistoryInfo) row);
            } else if (holder instanceof HistoryConfViewHolder) {
                HistoryConfViewHolder recordHolder = (HistoryConfViewHolder) holder;
                recordHolder.bind((ConfRecordItem) row);
                // The first record is found through the types list: position 1 without a timeout
                // row, 2 with one. Records are always the last rows, so the final record is the
                // one at the last position.
                recordHolder.updateState(position == firstRecord(), position == rows.size() - 1, false);
            }
        }

        private int firstRecord() {
            return types.indexOf(ROW_RECORD);
        }
    }
}
