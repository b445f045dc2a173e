/*
 * Screen that lists calendar widget folders held by the shared FolderManager and handles changes
 * to their state. onCreate sets the layout from getLayoutResId and builds the views in initView.
 * It then registers a load listener before asking FolderManager to load, so loadComplete passes
 * the results through updateFolders. onDataChange, the state-change callback this activity
 * implements, copies a group's state onto its folders, or just refreshes for a single folder, and
 * then saves the item. Subclasses change the layout and how updateFolders and refreshFolders draw
 * the list.
 */
package com.alibaba.android.calendar.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.calendar.adapter.CalendarWidgetFolderSettingAdapter;
import com.alibaba.android.calendar.data.listener.OnCalendarWidgetFolderLoadListener;
import com.alibaba.android.calendar.data.listener.OnCalendarWidgetFolderStateChangeListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils4;
import unnamed.FolderItemData;
import unnamed.FolderManager;
import unnamed.R;
import unnamed.WeatherLogger;

/**
 * Calendar widget folder setting screen
 */
public class CalendarWidgetFolderSettingActivity extends CalendarBaseActivity implements OnCalendarWidgetFolderStateChangeListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created in initView. refreshFolders and updateFolders in this class call it directly, so
     * they require initView to have run first.
     */
    public CalendarWidgetFolderSettingAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Held in a field so the same instance can be removed in onDestroy.
     */
    public OnCalendarWidgetFolderLoadListener mListener;
    public final String logTag = "CalendarWidgetFolderSettingActivity";

    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "962176525")) {
            surgeon.surgeon$dispatch("962176525", new Object[]{this});
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.widget_setting_list_view);
        mAdapter = new CalendarWidgetFolderSettingAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1536867597")) {
            surgeon.surgeon$dispatch("1536867597", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setTitle(R.string.dt_calendar_widget_title);
        // The content view is set before initView because initView looks up views by id.
        setContentView(getLayoutResId());
        initView();
        mListener = new OnCalendarWidgetFolderLoadListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void loadComplete(List<FolderItemData> items) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "57255783")) {
                    surgeon.surgeon$dispatch("57255783", new Object[]{this, items});
                    return;
                }
                WeatherLogger.log(logTag, " loadComplete");
                updateFolders(items);
            }
        };
        // The listener is added before loadFolders so results delivered during the load are not
        // missed.
        FolderManager.getInstance().addListener(mListener);
        FolderManager.getInstance().loadFolders();
    }

    @Override
    public void onDataChange(FolderItemData item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "465245746")) {
            surgeon.surgeon$dispatch("465245746", new Object[]{this, item});
            return;
        }
        // A null item or a missing folder map ends the call without saving anything.
        if (item == null) {
            return;
        }
        Map<String, List<FolderItemData>> groupMap = FolderManager.getInstance().getFolderMap();
        if (groupMap == null) {
            return;
        }
        // A group item copies its state onto every folder listed under its group id. If that list
        // is empty or missing, the change is logged and dropped, and the group item itself is not
        // saved either.
        if (item.isGroup()) {
            List<FolderItemData> folders = groupMap.get(item.getGroupId());
            if (CollectionUtils4.isEmpty(folders)) {
                WeatherLogger.log(logTag, " onDataChange:", item.getGroupId(), " folder list is empty,");
                return;
            }
            for (FolderItemData folder : folders) {
                folder.setState(item.getState());
            }
            FolderManager.getInstance().saveFolders(folders);
            // Sorts the list returned by getFolders in place by ascending getOrder.
            // Collections.sort is stable, so ties keep their relative order; for example, orders
            // 3, 1, 2 become 1, 2, 3.
            Collections.sort(FolderManager.getInstance().getFolders(), new Comparator<FolderItemData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public int compare(FolderItemData o1, FolderItemData o2) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1542928804")) {
                        return (Integer) surgeon.surgeon$dispatch("1542928804", new Object[]{this, o1, o2});
                    }
                    if (o1.getOrder() < o2.getOrder()) {
                        return -1;
                    } else if (o1.getOrder() > o2.getOrder()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            updateFolders(FolderManager.getInstance().getFolders());
        } else {
            // A single folder change only redraws the list; the folder's own state is saved below.
            refreshFolders();
        }
        // This runs on both branches, so a group item is saved along with the folders saved above.
        FolderManager.getInstance().saveFolder(item);
        WeatherLogger.log(logTag, " onDataChange save:", item.toString());
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1101975437")) {
            surgeon.surgeon$dispatch("1101975437", new Object[]{this});
            return;
        }
        // Unregistering stops loadComplete from updating a screen that is being destroyed.
        FolderManager.getInstance().removeListener(mListener);
        super.onDestroy();
    }

    public int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "997070522")) {
            return (Integer) surgeon.surgeon$dispatch("997070522", new Object[]{this});
        }
        return R.layout.calendar_activity_widget_folder_setting_layout;
    }

    public void refreshFolders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1049685007")) {
            surgeon.surgeon$dispatch("-1049685007", new Object[]{this});
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void updateFolders(List<FolderItemData> folders) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1293333161")) {
            surgeon.surgeon$dispatch("1293333161", new Object[]{this, folders});
            return;
        }
        mAdapter.setData(folders);
    }
}
