/*
 * Replaces the RecyclerView list of the folder settings screen with folder views that
 * FolderListViews builds inside a LinearLayout, plus a bound header and a restyled status bar and
 * toolbar. initView looks up the container and styles the screen without creating the parent's
 * adapter. Both list paths are therefore overridden: updateFolders rebuilds the container from the
 * folders it is given, and refreshFolders rebuilds it from FolderManager's current list.
 */
package com.alibaba.android.calendar.activity;

import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import unnamed.R;
import unnamed.FolderItemData;
import unnamed.FolderListViews;
import unnamed.FolderManager;
import unnamed.HeaderViews;
import unnamed.ResourceUtils;

/**
 * Version 2 widget folder setting screen
 */
public class CalendarWidgetFolderSettingV2Activity extends CalendarWidgetFolderSettingActivity {
    private static transient ISurgeon $surgeonFlag;

    public LinearLayout groupContainer;

    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-826843727")) {
            surgeon.surgeon$dispatch("-826843727", new Object[]{this});
            return;
        }
        groupContainer = (LinearLayout) findViewById(R.id.widget_setting_group_container);
        // The header view is bound separately because this layout carries its own header.
        HeaderViews.bindHeader(this, findViewById(R.id.widget_setting_header));
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color));
        if (null != mToolbar) {
            mToolbar.setBackgroundColor(0);
        }
        hideToolbarDivide();
    }

    @Override
    public int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "249856862")) {
            return (Integer) surgeon.surgeon$dispatch("249856862", new Object[]{this});
        }
        return R.layout.calendar_activity_widget_folder_setting_layout_v2;
    }

    @Override
    public void refreshFolders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1063237781")) {
            surgeon.surgeon$dispatch("1063237781", new Object[]{this});
            return;
        }
        // Rebuilds from FolderManager's current list, since this screen has no adapter whose
        // notifyDataSetChanged could redraw it.
        updateFolders(FolderManager.getInstance().getFolders());
    }

    @Override
    public void updateFolders(List<FolderItemData> folders) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-126202803")) {
            surgeon.surgeon$dispatch("-126202803", new Object[]{this, folders});
            return;
        }
        // Each call rebuilds the container from the full list passed in, with the activity handed
        // over as the last argument.
        FolderListViews.populateFolderList(this, groupContainer, folders, this);
    }
}
