package com.alibaba.android.calendar.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CalendarSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarSettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(ListView list, String text) {
        int position = indexOf(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void routeOpensTheSettingsVersionTheSwitchNames() {
        CalendarSettingRouteActivity route = Robolectric.buildActivity(CalendarSettingRouteActivity.class,
                new Intent().putExtra("from", "home")).setup().get();
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals(CalendarSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("from"));
        assertTrue(route.isFinishing());

        GaeaConfigInterface.getInstance().updateConfig("calendar", "calendar_setting_v2_enable", true, null);
        route = Robolectric.buildActivity(CalendarSettingRouteActivity.class).setup().get();
        assertEquals(CalendarSettingV2Activity.class.getName(),
                shadowOf(route).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRowsShowCurrentChoicesAndOpenTheirScreens() {
        CalendarSettings.setEventDefaultDuration(120L);
        CalendarSettingActivity activity = Robolectric.buildActivity(CalendarSettingActivity.class).setup().get();
        assertEquals("2 h", activity.eventDurationItem.getActionTitle().getText().toString());
        activity.weekStartDayItem.performClick();
        assertEquals(OneWeekStartDaySettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        GaeaConfigInterface.getInstance().updateConfig("calendar", "calendar_setting_v2_enable", true, null);
        CalendarSettingV2Activity v2 = Robolectric.buildActivity(CalendarSettingV2Activity.class).setup().get();
        idle();
        v2.widgetFolderItem.performClick();
        assertEquals(CalendarWidgetFolderSettingV2Activity.class.getName(),
                shadowOf(v2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAnotherWeekStartDaySavesItAndCloses() {
        CalendarSettings.setOneWeekStartDay(EnumCalendarOneWeekStartDay.SUNDAY);
        OneWeekStartDaySettingActivity activity = Robolectric.buildActivity(OneWeekStartDaySettingActivity.class).setup().get();
        assertEquals(7, activity.listView.getAdapter().getCount());

        clickRow(activity.listView, "Sunday");
        assertFalse(activity.isFinishing());

        clickRow(activity.listView, "Monday");
        assertEquals(EnumCalendarOneWeekStartDay.MONDAY, CalendarSettings.getOneWeekStartDay());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weekStartDayV2RowsSelectThroughTheGroupList() {
        CalendarSettings.setOneWeekStartDay(EnumCalendarOneWeekStartDay.SUNDAY);
        OneWeekStartDaySettingV2Activity activity = Robolectric.buildActivity(OneWeekStartDaySettingV2Activity.class).setup().get();
        DtGroupListView group = activity.groupListView;
        assertEquals(7, group.getChildCount());
        DtCommonListItemView sunday = (DtCommonListItemView) group.getChildAt(0);
        assertTrue(sunday.getSelectView().isChecked());
        assertEquals(View.VISIBLE, sunday.getSelectView().getVisibility());

        group.getChildAt(6).performClick();
        assertEquals(EnumCalendarOneWeekStartDay.SATURDAY, CalendarSettings.getOneWeekStartDay());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void durationChoicesComeFromConfigAndFallBackWhenItIsBroken() {
        GaeaConfigInterface.getInstance().updateConfig("calendar", "event_default_duration_options", "[15, 0, 90, 120]", null);
        EventDefaultDurationSettingActivity activity = Robolectric.buildActivity(EventDefaultDurationSettingActivity.class).setup().get();
        assertEquals(3, activity.listView.getAdapter().getCount());
        assertEquals("15 min", activity.listView.getAdapter().getItem(0));
        assertEquals("90 min", activity.listView.getAdapter().getItem(1));
        assertEquals("2 h", activity.listView.getAdapter().getItem(2));
        clickRow(activity.listView, "2 h");
        assertEquals(120L, CalendarSettings.getEventDefaultDuration());

        GaeaConfigInterface.getInstance().updateConfig("calendar", "event_default_duration_options", "[15,", null);
        activity = Robolectric.buildActivity(EventDefaultDurationSettingActivity.class).setup().get();
        assertEquals(4, activity.listView.getAdapter().getCount());
        clickRow(activity.listView, "3 hours");
        assertEquals(180L, CalendarSettings.getEventDefaultDuration());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void durationV2KeepsTheScreenOpenForTheCurrentChoice() {
        CalendarSettings.setEventDefaultDuration(60L);
        EventDefaultDurationSettingV2Activity activity = Robolectric.buildActivity(EventDefaultDurationSettingV2Activity.class).setup().get();
        assertEquals(4, activity.groupListView.getChildCount());
        activity.groupListView.getChildAt(1).performClick();
        assertFalse(activity.isFinishing());
        activity.groupListView.getChildAt(0).performClick();
        assertEquals(30L, CalendarSettings.getEventDefaultDuration());
        assertTrue(activity.isFinishing());
    }
}
