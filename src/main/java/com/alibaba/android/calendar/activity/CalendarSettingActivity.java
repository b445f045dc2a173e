/*
 * Builds the settings list in code inside one container. It adds a top space, a group with the
 * week-start row and the event-length row, a group with the widget row, then a bottom space. Each
 * row starts its target screen when tapped; which screen version that is gets chosen once, in
 * onCreate. The values shown on the rows are read again in every onResume.
 */
package com.alibaba.android.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;

import unnamed.CalendarSettings;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.SettingVersionHelper;

/**
 * The calendar settings: the day a week starts on, the default length of new events and the
 * calendars shown by the home screen widget. Each row opens its own screen (the V2 screens when
 * {@link SettingVersionHelper#isV2Enabled()}) and shows the current choice.
 */
public class CalendarSettingActivity extends CalendarBaseActivity {
    /**
     * Parent for all the spaces and groups; it must be set before addSpace or addGroup runs.
     */
    public ViewGroup settingContainer;
    public DtCommonListItemView weekStartDayItem;
    public DtCommonListItemView eventDurationItem;
    public DtCommonListItemView widgetFolderItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dt_calendar_setting_title);
        setContentView(getLayoutResId());
        // Must run after setContentView, and the layout must contain this id, or the adds below
        // fail.
        settingContainer = (ViewGroup) findViewById(R.id.calendar_setting_group_container);
        addSpace(getHeaderHeight());

        DtGroupListView generalGroup = addGroup();
        weekStartDayItem = addItem(generalGroup, R.string.dt_calendar_one_week_start_day,
                SettingVersionHelper.isV2Enabled() ? OneWeekStartDaySettingV2Activity.class : OneWeekStartDaySettingActivity.class);
        eventDurationItem = addItem(generalGroup, R.string.dt_calendar_create_event_default_duration,
                SettingVersionHelper.isV2Enabled() ? EventDefaultDurationSettingV2Activity.class : EventDefaultDurationSettingActivity.class);

        DtGroupListView widgetGroup = addGroup();
        widgetFolderItem = addItem(widgetGroup, R.string.dt_calendar_widget_title,
                SettingVersionHelper.isV2Enabled() ? CalendarWidgetFolderSettingV2Activity.class : CalendarWidgetFolderSettingActivity.class);

        addSpace(getFooterHeight());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a choice changed in an opened screen shows on return. It relies
        // on onCreate having already built the rows.
        weekStartDayItem.setActionTitle(getString(dayName(CalendarSettings.getOneWeekStartDay())));
        eventDurationItem.setActionTitle(durationText(CalendarSettings.getEventDefaultDuration()));
    }

    /**
     * Public and overridable, so a subclass can supply another layout; that layout still needs the
     * container id.
     */
    public int getLayoutResId() {
        return R.layout.calendar_activity_ding_calendar_setting;
    }

    /** Space above the first group, in dp. */
    public float getHeaderHeight() {
        return 12F;
    }

    /** Space below the last group, in dp. */
    public float getFooterHeight() {
        return 12F;
    }

    /**
     * Adds a full-width empty view as tall as the given dp, converted to pixels for this screen.
     */
    private void addSpace(float heightDp) {
        View space = new View(this);
        settingContainer.addView(space, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, heightDp)));
    }

    private DtGroupListView addGroup() {
        DtGroupListView group = new DtGroupListView(this);
        group.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each group sits 16dp below whatever was added before it.
        params.topMargin = DensityUtils.dp2px(this, 16F);
        settingContainer.addView(group, params);
        return group;
    }

    /**
     * Adds a row with a text value area to the group. The class to open is captured in the
     * listener, so each tap starts a new instance of that screen.
     */
    private DtCommonListItemView addItem(DtGroupListView group, int titleRes, final Class<?> target) {
        DtCommonListItemView item = new DtCommonListItemView(this);
        item.setTitleText(getString(titleRes));
        item.setActionType(DtCommonListItemView.ACTION_TYPE_TEXT);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CalendarSettingActivity.this, target));
            }
        });
        group.addView(item);
        return item;
    }

    /**
     * Any day without its own case falls to Sunday, including SUNDAY itself.
     */
    private static int dayName(EnumCalendarOneWeekStartDay day) {
        switch (day) {
            case MONDAY:
                return R.string.common_week_monday;
            case TUESDAY:
                return R.string.common_week_tuesday;
            case WEDNESDAY:
                return R.string.common_week_wednesday;
            case THURSDAY:
                return R.string.common_week_thursday;
            case FRIDAY:
                return R.string.common_week_friday;
            case SATURDAY:
                return R.string.common_week_saturday;
            default:
                return R.string.common_week_sunday;
        }
    }

    /**
     * Shows whole hours when the length is a positive multiple of 60, otherwise minutes. For
     * example, 120 gives the hour pattern with "2", while 90 and 30 give the minute pattern with
     * "90" and "30".
     */
    private String durationText(long minutes) {
        if (minutes >= 60 && minutes % 60 == 0) {
            return getString(R.string.dt_calendar_time_pattern_started_hour_AT, String.valueOf(minutes / 60));
        }
        return getString(R.string.dt_calendar_time_pattern_started_minute_AT, String.valueOf(minutes));
    }
}
