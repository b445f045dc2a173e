package com.alibaba.android.calendar.widget.filter;

import android.os.Looper;

import com.alibaba.android.calendar.activity.CalendarHomeActivity;
import com.alibaba.android.calendar.data.CalendarEventItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.CalendarFilterManager;
import unnamed.CalendarSyncHelper;
import unnamed.FolderManager;
import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarFolderFilterTest {
    @Before
    public void setUp() {
        FolderManager.getInstance().loadFolders();
        CalendarFilterManager.getInstance().apply();
    }

    /** The filter of the user's own calendar, from the calendar home's header. */
    private static CalendarFolderFilterBottomDialogFragment show() {
        CalendarHomeActivity activity = Robolectric.buildActivity(CalendarHomeActivity.class).setup().get();
        activity.findViewById(R.id.tv_calendar_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CalendarFolderFilterBottomDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CalendarFolderFilter");
    }

    private static CalendarEventItem event(int role) {
        CalendarEventItem item = new CalendarEventItem();
        item.folderId = FolderManager.FOLDER_MINE;
        item.role = role;
        item.startMillis = 1000L;
        item.endMillis = 2000L;
        return item;
    }

    @Test
    public void confirmedChoicesAreSavedAndFilterTheEvents() {
        CalendarSyncHelper.onEventsSynced(Arrays.asList(event(CalendarEventItem.ROLE_CREATOR), event(CalendarEventItem.ROLE_CC)));
        assertEquals(2, CalendarSyncHelper.getEvents(0L, 5000L).size());

        CalendarFolderFilterBottomDialogFragment sheet = show();
        sheet.ccItem.performClick();
        assertTrue(sheet.updateResetButtonColor());
        sheet.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String key = "prf_key_calendar_folder_filter_cc_" + FolderManager.FOLDER_MINE;
        assertFalse(PreferenceUtils2.getUserBooleanWithDefault(key, true));
        assertTrue(PreferenceUtils2.getUserBooleanWithDefault(
                "prf_key_calendar_folder_filter_state_change_" + FolderManager.FOLDER_MINE, false));
        assertEquals(1, CalendarSyncHelper.getEvents(0L, 5000L).size());
    }

    @Test
    public void resetOrCloseWithoutConfirmSavesNothing() {
        PreferenceUtils2.putUserBooleanDefault("prf_key_calendar_folder_filter_create_" + FolderManager.FOLDER_MINE, false);
        CalendarFolderFilterBottomDialogFragment sheet = show();
        assertFalse(sheet.createChecked);
        sheet.resetTitle.performClick();
        assertTrue(sheet.createChecked);
        assertFalse(sheet.updateResetButtonColor());
        sheet.closeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceUtils2.getUserBooleanWithDefault(
                "prf_key_calendar_folder_filter_create_" + FolderManager.FOLDER_MINE, true));
    }
}
