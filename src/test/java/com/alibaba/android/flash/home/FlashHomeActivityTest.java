/*
 * Opens the minutes home through FlashPages as a chat's "+" panel does, after signing in, and
 * checks what it shows from data saved in user preferences: the served shortcuts, and either the
 * cached tabs or the three default tabs with the request-failure message. Each test seeds the
 * preferences before opening the home, so they are in place when it sets up. Taps go through
 * FlashPages.tap, and started pages are read from the activity's shadow.
 */
package com.alibaba.android.flash.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.flash.FlashPages;
import com.alibaba.android.flash.idl.model.MinutesHomePageTabModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.JsonParser2;
import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The minutes home, opened from a chat's "+" panel. */
@RunWith(RobolectricTestRunner.class)
public class FlashHomeActivityTest {

    @Before
    public void setUp() {
        // Signs in before each test, because the tests store shortcuts and tabs with
        // putUserString.
        FlashPages.signIn();
    }

    @Test
    public void minutesFromTheChatPanelShowsTheShortcutsAndTheDefaultTabs() {
        FlashPages.servedShortcuts(Arrays.asList(
                FlashPages.shortcut("Record", FlashPages.RECORD_ROUTE, "tool"),
                FlashPages.shortcut("Import", "https://minutes.example/import", "tool")));

        FlashHomeActivity home = FlashPages.openMinutesFromChatPanel();
        View screen = home.getWindow().getDecorView();
        assertEquals(home.getString(R.string.dt_flash_minutes_title), home.getTitle().toString());
        TextView record = FlashPages.findText(screen, "Record");
        assertNotNull(record);
        // findText only returns shown views, so this also confirms that Record is visible.
        assertEquals(View.VISIBLE, record.getVisibility());
        assertNotNull(FlashPages.findText(screen, "Import"));
        // The minutes server cannot be reached: the home falls back to its three tabs and the list
        // says the service is unreachable.
        assertNotNull(FlashPages.findText(screen, home.getString(R.string.dt_calendar_recent)));
        assertNotNull(FlashPages.findText(screen, home.getString(R.string.and_tab_mine)));
        assertNotNull(FlashPages.findText(screen, home.getString(R.string.and_share)));
        assertNotNull(FlashPages.findText(screen, home.getString(R.string.dt_flash_minutes_request_fail)));

        // Tapping Import must start an activity whose data string is the shortcut's link,
        // unchanged.
        FlashPages.tap(screen, "Import");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("https://minutes.example/import", opened.getDataString());
    }

    @Test
    public void aShortcutWithoutALinkOpensNothing() {
        // A null link, so tapping this shortcut must start no activity.
        FlashPages.servedShortcuts(Arrays.asList(FlashPages.shortcut("Notes", null, "tool")));
        FlashHomeActivity home = FlashPages.openMinutesFromChatPanel();

        FlashPages.tap(home.getWindow().getDecorView(), "Notes");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theTabsOfTheLastVisitShowBeforeTheServerAnswers() {
        MinutesHomePageTabModel work = new MinutesHomePageTabModel();
        work.tabId = "t1";
        work.tabName = "Work";
        work.tabStatus = 0;
        work.tabType = 1;
        // Writes the tab cache under its preference key before the home opens, so the cached tabs
        // can show without any server reply.
        PreferenceUtils2.putUserString("sp_key_flash_home_tab_list_cache", JsonParser2.toJson(Arrays.asList(work)));

        FlashHomeActivity home = FlashPages.openMinutesFromChatPanel();
        View screen = home.getWindow().getDecorView();
        assertNotNull(FlashPages.findText(screen, "Work"));
        // With a cached tab present, the default "mine" tab is absent, so the cache replaces the
        // defaults rather than adding to them.
        assertNull(FlashPages.findText(screen, home.getString(R.string.and_tab_mine)));
    }
}
