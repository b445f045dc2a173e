package com.alibaba.android.calendar.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.calendar.activity.CalendarHomeActivity;
import com.alibaba.android.calendar.activity.CalendarSettingRouteActivity;
import com.alibaba.android.calendar.activity.CalendarWidgetFolderSettingV2Activity;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.data.CalendarEventItem;
import com.alibaba.android.calendar.widget.CalendarDiurnalMoreEventView;
import com.alibaba.android.calendar.widget.CalendarMonthView;
import com.alibaba.android.calendar.widget.dialog.CalendarMoreEventListDialogFragment;
import com.alibaba.android.calendar.widget.filter.CalendarFolderFilterBottomDialogFragment;
import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarFilterManager;
import unnamed.CalendarSyncHelper;
import unnamed.FolderManager;
import unnamed.HomeCalendarTabApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarHomeTest {
    private long dayStart;
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void freshCalendar() {
        FolderManager.getInstance().loadFolders();
        CalendarFilterManager.getInstance().apply();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        dayStart = day.getTimeInMillis();
        CalendarSyncHelper.onEventsSynced(Arrays.asList(
                event(3, "Review", 15), event(1, "Standup", 9), event(2, "Lunch", 12)));
        idle();
    }

    /** The home tab plug-ins live as long as the process: each home screen is closed as the user would. */
    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
    }

    private HomeActivity openHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(controller);
        return controller.get();
    }

    private CalendarEventItem event(long id, String subject, int hour) {
        CalendarEventItem item = new CalendarEventItem();
        item.eventId = id;
        item.folderId = FolderManager.FOLDER_MINE;
        item.subject = subject;
        item.startMillis = dayStart + hour * 3600_000L;
        item.endMillis = item.startMillis + 3600_000L;
        return item;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeCalendarTabApp calendarTab(HomeActivity home) {
        for (IHomeTabApp app : home.tabApps) {
            if (app instanceof HomeCalendarTabApp) {
                return (HomeCalendarTabApp) app;
            }
        }
        throw new AssertionError("no calendar tab");
    }

    private static CalendarHomeFragment openCalendarTab(HomeActivity home) {
        TextView button = home.getWindow().getDecorView().findViewWithTag(calendarTab(home).getAppId());
        button.performClick();
        idle();
        return (CalendarHomeFragment) home.getSupportFragmentManager().findFragmentById(com.alibaba.android.rimet.R.id.home_content);
    }

    private static View dayCell(CalendarHomeFragment fragment, int dayOfMonth) {
        CalendarMonthView month = fragment.monthPager.monthViews.get(0);
        for (CalendarMonthView view : fragment.monthPager.monthViews) {
            if (view.month == fragment.monthPager.getCurrentMonth().get(Calendar.MONTH)
                    && view.calendar.get(Calendar.YEAR) == fragment.monthPager.getCurrentMonth().get(Calendar.YEAR)) {
                month = view;
            }
        }
        for (int i = 0; i < month.beans.size(); i++) {
            CalendarBean bean = month.beans.get(i);
            if (bean.getMonth() == month.month && bean.getDay() == dayOfMonth) {
                return month.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    private static CalendarDiurnalMoreEventView moreView(View cell) {
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CalendarDiurnalMoreEventView) {
                return (CalendarDiurnalMoreEventView) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void calendarTabShowsTheMonthWithTheDaysEvents() {
        HomeActivity home = openHome();
        HomeCalendarTabApp tab = calendarTab(home);
        TextView button = home.getWindow().getDecorView().findViewWithTag(tab.getAppId());
        assertEquals("Calendar", button.getText().toString());
        button.performClick();
        idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(com.alibaba.android.rimet.R.id.home_content);
        assertTrue(shown instanceof CalendarHomeFragment);
        CalendarHomeFragment fragment = (CalendarHomeFragment) shown;

        View cell = dayCell(fragment, 15);
        // the day number, two events and "+1" for the third
        assertEquals(4, ((ViewGroup) cell).getChildCount());
        assertEquals("Standup", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
        CalendarDiurnalMoreEventView more = moreView(cell);
        assertEquals("+1", more.moreCountView.getText().toString());
        assertNull(moreView(dayCell(fragment, 16)));

        cell.performClick();
        idle();
        CalendarMoreEventListDialogFragment sheet = (CalendarMoreEventListDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("CalendarMoreEventListDialog");
        assertNotNull(sheet);
        RecyclerView list = sheet.getDialog().findViewById(unnamed.R.id.rv_more_events);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Standup", sheet.events.get(0).getSubject());
        assertEquals("Review", sheet.events.get(2).getSubject());
    }

    @Test
    public void emptyDayOpensNoSheetAndRefreshFollowsTheSync() {
        CalendarHomeActivity activity = Robolectric.buildActivity(CalendarHomeActivity.class,
                new Intent().putExtra(CalendarInterface.EXTRA_DATE, dayStart)).setup().get();
        idle();
        CalendarHomeFragment fragment = (CalendarHomeFragment) activity.calendarFragment;
        dayCell(fragment, 16).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CalendarMoreEventListDialog"));

        CalendarSyncHelper.onEventsSynced(new ArrayList<CalendarEventItem>());
        idle();
        assertEquals(1, ((ViewGroup) dayCell(fragment, 15)).getChildCount());
    }

    @Test
    public void tabOpenAndSettingsButtonStartTheirScreens() {
        HomeActivity home = openHome();
        calendarTab(home).open();
        assertEquals(CalendarHomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        CalendarHomeActivity activity = Robolectric.buildActivity(CalendarHomeActivity.class).setup().get();
        activity.findViewById(unnamed.R.id.tv_calendar_setting).performClick();
        assertEquals(CalendarSettingRouteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreCellListsOnlyTheHiddenEvents() {
        CalendarHomeActivity activity = Robolectric.buildActivity(CalendarHomeActivity.class,
                new Intent().putExtra(CalendarInterface.EXTRA_DATE, dayStart)).setup().get();
        idle();
        CalendarDiurnalMoreEventView more = moreView(dayCell((CalendarHomeFragment) activity.calendarFragment, 15));
        more.performClick();
        idle();
        CalendarMoreEventListDialogFragment sheet = (CalendarMoreEventListDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CalendarMoreEventListDialog");
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < sheet.events.size(); i++) {
            subjects.add(sheet.events.get(i).getSubject());
        }
        assertEquals(Arrays.asList("Review"), subjects);
    }

    @Test
    public void folderHiddenFromTheWidgetStaysInTheMonthWhileTheFilterStillApplies() {
        CalendarWidgetFolderSettingV2Activity widgetSetting =
                Robolectric.buildActivity(CalendarWidgetFolderSettingV2Activity.class).setup().get();
        DtCommonListItemView folderRow = (DtCommonListItemView) ((DtGroupListView) widgetSetting.groupContainer.getChildAt(0)).getChildAt(1);
        folderRow.performClick();
        assertFalse(FolderManager.getInstance().isFolderShown(FolderManager.FOLDER_MINE));

        HomeActivity home = openHome();
        CalendarHomeFragment fragment = openCalendarTab(home);
        assertEquals(4, ((ViewGroup) dayCell(fragment, 15)).getChildCount());

        // A choice in the filter sheet closed without confirming changes nothing.
        fragment.getView().findViewById(unnamed.R.id.tv_calendar_filter).performClick();
        idle();
        CalendarFolderFilterBottomDialogFragment sheet = (CalendarFolderFilterBottomDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("CalendarFolderFilter");
        sheet.createItem.performClick();
        sheet.closeIcon.performClick();
        idle();
        assertEquals(4, ((ViewGroup) dayCell(fragment, 15)).getChildCount());

        fragment.getView().findViewById(unnamed.R.id.tv_calendar_filter).performClick();
        idle();
        sheet = (CalendarFolderFilterBottomDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("CalendarFolderFilter");
        sheet.createItem.performClick();
        sheet.confirmButton.performClick();
        idle();
        // only the day number: the user created all three events
        assertEquals(1, ((ViewGroup) dayCell(fragment, 15)).getChildCount());
    }
}
