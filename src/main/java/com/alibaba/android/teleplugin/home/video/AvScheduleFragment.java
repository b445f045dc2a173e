/*
 * Builds the meeting schedule list. The fragment keeps a copy of the entries it is given and runs
 * them through the list processor together with the one-home argument. It then hands the resulting
 * rows to its adapter. The adapter types each row with typeOf and asks the holder creator plug-in
 * for that type first. Failing that, it uses RunningViewHolderV2 for live rows, or else inflates
 * the layout the row reported for its type. Meeting rows get their title and time range, open
 * their detail link on tap and open the share dialog from their share view.
 */
package com.alibaba.android.teleplugin.home.video;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomInfoModel;
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog;
import com.alibaba.android.teleplugin.base.interfaces.IRecyclerViewHolderCreator;
import com.alibaba.android.teleplugin.home.video.recycler.viewholder.ConfViewHolder;
import com.alibaba.android.teleplugin.home.video.viewhoder.RunningViewHolderV2;
import com.alibaba.android.teleplugin.home.video.viewmodel.IConfListViewModelProcessorImpl;
import com.alibaba.android.teleplugin.home.video.viewmodel.ProcessorImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateFormats;
import unnamed.DefaultItemViewModel;
import unnamed.EmptyStateItem;
import unnamed.FooterItem;
import unnamed.HeaderItem;
import unnamed.HomeItemData;
import unnamed.ItemLayoutProvider;
import unnamed.PluginManager;
import unnamed.ScheduleItem;
import unnamed.UrlNavigator;
import unnamed.VersionedConfig;

/**
 * The meeting schedule list: the entries it is given become rows (header, meetings, footer, or
 * the empty state) and each row's view holder is made by the holder creator plug-in registered
 * for its type, else from the row's own layout.
 */
public class AvScheduleFragment extends Fragment {
    /** The argument (a boolean) that says the page was opened as a tab of the one home. */
    public static final String ARG_FROM_ONE_HOME = "argument_key_from_one_home";

    /**
     * View types of the list; holder creator plug-ins are looked up by these same values through
     * getType.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONF = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_FOOTER = 4;

    private final IConfListViewModelProcessorImpl processor = new ProcessorImpl();
    /**
     * Kept so that onCreateView can rebuild the rows from entries that arrived before the view
     * existed. It starts empty so the processor is never handed null.
     */
    private List<ScheduleItem> scheduleList = Collections.emptyList();
    /**
     * Built with the fragment, so its constructor collects the holder creator plug-ins once, and
     * setScheduleList can fill it before or after the RecyclerView exists.
     */
    public final ScheduleAdapter adapter = new ScheduleAdapter();

    public static String argKey() {
        return ARG_FROM_ONE_HOME;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The list has a wrap-content height and no nested scrolling, so a scrolling parent does
        // the scrolling.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.setRows(processor.process(scheduleList, args()));
        return list;
    }

    /** Shows the entries (already merged and sorted by the home) as the list's rows. */
    public void setScheduleList(List<ScheduleItem> items) {
        // The list is copied so later changes to the caller's list do not reach the rows; null
        // becomes an empty list.
        scheduleList = items != null ? new ArrayList<>(items) : Collections.<ScheduleItem>emptyList();
        adapter.setRows(processor.process(scheduleList, args()));
    }

    private Map<String, Object> args() {
        Bundle arguments = getArguments();
        // Without arguments, or without this key, the processor gets null instead of a map holding
        // false.
        if (arguments == null || !arguments.containsKey(ARG_FROM_ONE_HOME)) {
            return null;
        }
        Map<String, Object> args = new HashMap<>();
        args.put(ARG_FROM_ONE_HOME, arguments.getBoolean(ARG_FROM_ONE_HOME));
        return args;
    }

    /** The row type of a row: the type its holder creator is registered for. */
    public static int typeOf(ItemLayoutProvider row) {
        // The checks run in this order and the first match wins. Any row that matches none of the
        // four classes is a meeting row, TYPE_CONF.
        if (row instanceof HeaderItem) {
            return TYPE_HEADER;
        }
        if (row instanceof VersionedConfig) {
            return TYPE_LIVE;
        }
        if (row instanceof EmptyStateItem) {
            return TYPE_EMPTY;
        }
        if (row instanceof FooterItem) {
            return TYPE_FOOTER;
        }
        return TYPE_CONF;
    }

    /** What the share dialog shares of a meeting row. */
    public static ShareConfSelectDialog.ShareInfo shareInfoOf(HomeItemData data) {
        ShareConfSelectDialog.ShareInfo info = new ShareConfSelectDialog.ShareInfo();
        info.title = data.getTitle();
        // The link is taken only from a MoziQueryRoomInfoModel source; other sources leave url
        // unset. A missing start or end time becomes 0.
        if (data.getOriginalData() instanceof MoziQueryRoomInfoModel) {
            info.url = ((MoziQueryRoomInfoModel) data.getOriginalData()).detailUrl;
        }
        info.startTime = data.getStartTime() != null ? data.getStartTime() : 0L;
        info.endTime = data.getEndTime() != null ? data.getEndTime() : 0L;
        return info;
    }

    public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ItemLayoutProvider> rows = new ArrayList<>();
        /**
         * Holder creator plug-ins keyed by the type each reports. A later plug-in with the same
         * type replaces an earlier one, since SparseArray.put overwrites.
         */
        private final SparseArray<IRecyclerViewHolderCreator> creators = new SparseArray<>();
        /**
         * The layout resource seen for each view type, filled by setRows. onCreateViewHolder
         * inflates it when no plug-in makes a holder.
         */
        private final SparseArray<Integer> layouts = new SparseArray<>();

        ScheduleAdapter() {
            for (IRecyclerViewHolderCreator creator : PluginManager.getInstance().getPlugins(IRecyclerViewHolderCreator.class)) {
                creators.put(creator.getType(), creator);
            }
        }

        public List<ItemLayoutProvider> getRows() {
            return rows;
        }

        void setRows(List<ItemLayoutProvider> newRows) {
            rows.clear();
            rows.addAll(newRows);
            // Each type's layout is recorded before notifying, because onCreateViewHolder receives
            // only the view type. If two rows of one type report different layouts, the later
            // row's layout wins.
            for (ItemLayoutProvider row : rows) {
                layouts.put(typeOf(row), row.getLayoutRes());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return typeOf(rows.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A creator that returns null falls through to the built-in holders, just like a type
            // with no creator.
            IRecyclerViewHolderCreator creator = creators.get(viewType);
            RecyclerView.ViewHolder holder = creator != null
                    ? creator.create(new IRecyclerViewHolderCreator.ViewHolderParam(parent)) : null;
            if (holder != null) {
                return holder;
            }
            if (viewType == TYPE_LIVE) {
                return new RunningViewHolderV2(parent);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemLayoutProvider row = rows.get(position);
            // Live rows wrap an item that is converted through DefaultItemViewModel.dataOf. Other
            // rows carry data only if they are a DefaultItemViewModel. Rows of neither kind, or
            // with null data, stay unbound.
            HomeItemData data = row instanceof VersionedConfig
                    ? DefaultItemViewModel.dataOf(((VersionedConfig) row).getItem())
                    : row instanceof DefaultItemViewModel ? ((DefaultItemViewModel) row).getData() : null;
            if (data == null) {
                return;
            }
            if (holder instanceof RunningViewHolderV2) {
                ((RunningViewHolderV2) holder).bind(data);
            } else if (holder instanceof ConfViewHolder) {
                bindConf((ConfViewHolder) holder, data);
            }
        }

        private void bindConf(ConfViewHolder holder, HomeItemData data) {
            String time = null;
            // The time text is built only when both ends are known: start and end, each in the
            // shared date-time format, joined by " - ". Otherwise the holder gets null.
            if (data.getStartTime() != null && data.getEndTime() != null) {
                time = DateFormats.dateTimeFormat().format(new Date(data.getStartTime())) + " - "
                        + DateFormats.dateTimeFormat().format(new Date(data.getEndTime()));
            }
            holder.bind(data.getTitle(), time);
            // The listeners capture this bind's data and are set again on every bind, so a
            // recycled holder acts on the row it now shows.
            holder.itemView.setOnClickListener(v -> {
                if (data.getOriginalData() instanceof MoziQueryRoomInfoModel) {
                    UrlNavigator.open(v.getContext(), ((MoziQueryRoomInfoModel) data.getOriginalData()).detailUrl, null);
                }
            });
            if (holder.getShareView() != null) {
                holder.getShareView().setOnClickListener(v -> {
                    // getActivity is null if the fragment is detached by the time of the tap; then
                    // no dialog opens.
                    Activity activity = getActivity();
                    if (activity != null) {
                        new ShareConfSelectDialog(activity, shareInfoOf(data)).show();
                    }
                });
            }
        }
    }
}
