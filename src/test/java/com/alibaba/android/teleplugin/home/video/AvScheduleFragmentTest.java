/*
 * Tests the schedule list on the meetings tab. The helpers sign in, open the tab, find its
 * ConfHomeFragment, and pass a built schedule to refreshScheduleList before idling and laying out
 * the page. The sharing tests tap Share, choose "Add to calendar" in the latest dialog, and check
 * the calendar insert intent, or check that no intent is sent when the title is empty. The other
 * tests check row order, with the header first and the footer last, and check the compact empty
 * state for a page created through the agent provider.
 */
package com.alibaba.android.teleplugin.home.video;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleplugin.home.video.entity.AvScheduleListItemType;
import com.alibaba.android.teleplugin.home.video.recycler.viewholder.ConfViewHolder;
import com.alibaba.android.teleplugin.home.video.viewmodel.ConfHomeDataProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ConfItemData;
import unnamed.ConfListItem;
import unnamed.EmptyStateItem;
import unnamed.FooterItem;
import unnamed.HeaderItem;
import unnamed.HomeItemData;
import unnamed.ItemLayoutProvider;
import unnamed.PinnedItem;
import unnamed.ScheduleItem;
import unnamed.TelConfFragmentProvider;

import static com.alibaba.android.teleconf.MeetingScreens.find;
import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting schedule of the meetings tab: its rows, and sharing a meeting into the calendar. */
@RunWith(RobolectricTestRunner.class)
public class AvScheduleFragmentTest {
    /**
     * A fixed start time in epoch milliseconds, so the expected begin and end times in the
     * calendar intent can be stated exactly.
     */
    static final long START = 1_900_000_000_000L;

    @Before
    public void signedIn() {
        signIn(42L);
    }

    /**
     * Each meeting lasts one hour: the end is start plus 3,600,000 ms. Priority is passed straight
     * to the list item as a CONF row.
     */
    static ConfListItem meeting(String title, long start, int priority) {
        HomeItemData data = new ConfItemData();
        data.setTitle(title);
        data.setStartTime(start);
        data.setEndTime(start + 3_600_000L);
        return new ConfListItem(data, priority, AvScheduleListItemType.CONF);
    }

    /** The schedule the meeting server answered, handed to the home as its history panel does. */
    static ConfHomeFragment showSchedule(HomeActivity home, List<ScheduleItem> schedule) {
        // If the manager holds more than one ConfHomeFragment, the loop keeps the last one it
        // finds, and the assertion fails the test when there is none.
        ConfHomeFragment page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfHomeFragment) {
                page = (ConfHomeFragment) fragment;
            }
        }
        assertNotNull(page);
        page.refreshScheduleList(new ConfHomeDataProcessor().buildList(schedule));
        // The new rows are bound only after pending main-looper work runs and the view is laid
        // out. Without this, the find and tap calls would see an empty list.
        idle();
        layOut(page.getView());
        return page;
    }

    /**
     * Finds the "Add to calendar" entry by its label, not by a fixed position, because its place
     * in the share dialog's list is not assumed. The test fails if the label is missing.
     */
    private static void chooseAddToCalendar() {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = dialog.getListView();
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Add to calendar".equals(String.valueOf(list.getAdapter().getItem(i)))) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        shadowOf(list).performItemClick(position);
        idle();
    }

    @Test
    public void aScheduledMeetingIsSharedIntoTheCalendar() {
        HomeActivity home = openMeetingsTab();
        ConfHomeFragment page = showSchedule(home, Collections.singletonList(meeting("Design review", START, 0)));
        assertNotNull(find(page.getView(), "Design review"));

        tap(page.getView(), "Share");
        chooseAddToCalendar();
        // Choosing the entry starts a calendar insert activity from the home activity, which the
        // shadow records.
        Intent insert = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Design review", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(START, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end extra is the one-hour end set by the meeting helper: START + 3,600,000.
        assertEquals(START + 3_600_000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void aMeetingWithoutATitleIsNotAddedToTheCalendar() {
        HomeActivity home = openMeetingsTab();
        ConfHomeFragment page = showSchedule(home, Collections.singletonList(meeting("", START, 0)));
        tap(page.getView(), "Share");
        chooseAddToCalendar();
        // With an empty title, choosing the entry starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rowsComeFromTheHolderCreatorsPinnedFirstThenByPriorityAndTime() {
        HomeActivity home = openMeetingsTab();
        HomeItemData pinnedData = new ConfItemData();
        pinnedData.setTitle("Pinned");
        pinnedData.setStartTime(START + 9_000_000L);
        ScheduleItem pinned = new PinnedItem(pinnedData, AvScheduleListItemType.CONF);
        // The input is deliberately out of order. It also includes a ScheduleItem with null data,
        // which the six-row count below shows produces no row.
        ConfHomeFragment page = showSchedule(home, Arrays.asList(meeting("Later", START + 7_200_000L, 0),
                meeting("Earlier", START, 0), pinned, meeting("Important", START + 8_000_000L, 2),
                new ScheduleItem(null, 9)));

        List<ItemLayoutProvider> rows = page.scheduleFragment.adapter.getRows();
        // The six rows are the header, four meetings and the footer.
        assertEquals(6, rows.size());
        assertTrue(rows.get(0) instanceof HeaderItem);
        assertTrue(rows.get(5) instanceof FooterItem);
        RecyclerView list = (RecyclerView) page.scheduleFragment.getView();
        // Pinned comes first even though it starts latest. The priority 2 meeting comes next, and
        // the two priority 0 meetings follow in start-time order.
        String[] order = {"Pinned", "Important", "Earlier", "Later"};
        for (int i = 0; i < order.length; i++) {
            // Adapter positions are offset by one to skip the header row at position 0.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
            assertTrue(holder instanceof ConfViewHolder);
            assertEquals(order[i], ((ConfViewHolder) holder).getTitleView().getText().toString());
        }
    }

    @Test
    public void anEmptyScheduleIsCompactOnTheOneHome() {
        // The one home makes the page through its agent provider, which marks where it comes from.
        Fragment fromOneHome = new TelConfFragmentProvider().createFragment(new unnamed.AgentFragmentModel(), null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view right away, so scheduleFragment can
        // be used on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fromOneHome).commitNow();
        ConfHomeFragment page = (ConfHomeFragment) fromOneHome;
        page.refreshScheduleList(Collections.<ScheduleItem>emptyList());
        List<ItemLayoutProvider> rows = page.scheduleFragment.adapter.getRows();
        // An empty schedule collapses to a single empty-state row that remembers it came from the
        // agent provider.
        assertEquals(1, rows.size());
        assertTrue(((EmptyStateItem) rows.get(0)).isFromOneHome());

        HomeActivity home = openMeetingsTab();
        ConfHomeFragment tab = showSchedule(home, Collections.<ScheduleItem>emptyList());
        // The same empty schedule on the tab opened from the home activity is not marked that way,
        // and it shows the plain "No upcoming meetings" text.
        assertFalse(((EmptyStateItem) tab.scheduleFragment.adapter.getRows().get(0)).isFromOneHome());
        assertNotNull(find(tab.getView(), "No upcoming meetings"));
        View hint = find(tab.getView(), "Meetings could not be loaded. Check your network.");
        // The network failure hint must not appear for a schedule that loaded and is simply empty.
        assertNull(hint);
    }
}
