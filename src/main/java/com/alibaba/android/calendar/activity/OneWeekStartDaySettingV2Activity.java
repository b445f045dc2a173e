/*
 * Alternative start-day screen that reuses the parent's data and selection logic but shows the
 * days in a DtGroupListView drawn by CalendarSingleChoiceSettingRenderer. Its initView never
 * assigns listView and its populateList never creates the adapter, so the parent's ListView paths
 * are not used here.
 */
package com.alibaba.android.calendar.activity;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;

import java.util.List;

import unnamed.R;
import unnamed.ResourceUtils;

public class OneWeekStartDaySettingV2Activity extends OneWeekStartDaySettingActivity {
    public DtGroupListView groupListView;

    @Override
    public void initView() {
        mActionBar.setTitle(getString(R.string.dt_calendar_one_week_start_day));
        this.groupListView = (DtGroupListView) findViewById(R.id.item_group);
        // Gives the status bar the common background colour and makes the toolbar transparent;
        // mToolbar is checked because it may be null.
        this.setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color));
        View toolbar = this.mToolbar;
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        this.hideToolbarDivide();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.calendar_activity_setting_list_v2;
    }

    @Override
    public void setupItemClick() {
        // Do nothing here
    }

    @Override
    public void populateList(List<String> items) {
        // Selection state and taps go to the parent's isCurrentDay and selectDay; adapter stays
        // null, so selectDay saves and finishes without a list refresh.
        CalendarSingleChoiceSettingRenderer.render(this, groupListView, items, new CalendarSingleChoiceSettingRenderer.Callback() {
            @Override
            public boolean isSelected(@NonNull String itemValue) {
                return isCurrentDay(itemValue);
            }

            @Override
            public void onItemClick(@NonNull String itemValue) {
                selectDay(itemValue);
            }
        });
    }

}
