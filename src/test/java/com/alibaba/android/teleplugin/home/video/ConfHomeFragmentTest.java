/*
 * Robolectric tests that drive the home's meetings tab through the shared screen helpers and check
 * what the user sees. Before each test the user is signed in and two history pages are kept, one
 * for the "ALL" filter and one for "BIZ_CALL". Each test then opens the tab and lays out its
 * content so text lookups and taps can reach the rows. Intents started by a tap are popped from
 * the shadow activity and replayed to build the next page. Other tests change a preference, keep
 * an unreadable page, or open the business-call page directly and follow its confirm dialog to the
 * dialer.
 */
package com.alibaba.android.teleplugin.home.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleconf.activities.TeleConfHomeFragmentActivity;
import com.alibaba.android.teleconf.home.ui.PhoneCallConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.PageDebounceUtil;

import static com.alibaba.android.teleconf.MeetingScreens.find;
import static com.alibaba.android.teleconf.MeetingScreens.keepHistoryPage;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meetings tab of the home: its entries, the meeting schedule's state and the call history. */
@RunWith(RobolectricTestRunner.class)
public class ConfHomeFragmentTest {
    /**
     * History page kept for the "ALL" filter: one meeting titled "Weekly sync" with two target
     * uids. The tab shows it by default, so the first test finds that title without choosing a
     * filter.
     */
    static final String ALL = "[{\"callSessionId\":\"s1\",\"callType\":4,\"title\":\"Weekly sync\",\"targetUids\":\"7001,7002\","
            + "\"beginTime\":1700000000,\"lastTime\":1800,\"recordStatus\":1,\"userNum\":3}]";
    /**
     * History page kept for the "BIZ_CALL" filter: one single-user business call to a phone
     * number. The business-call page and the phone-call filter both show this record's number.
     */
    static final String BIZ = "[{\"callSessionId\":\"s3\",\"callType\":6,\"targetNicks\":\"13800000000\",\"phoneNum\":\"13800000000\","
            + "\"isPhoneNumExist\":true,\"isBizCall\":true,\"isSingleUserCall\":true,\"beginTime\":1700200000,\"lastTime\":90,\"recordStatus\":1}]";

    /**
     * Runs before each test, so every test opens the tab as user 42 with both pages already kept.
     * A test can still keep another page under a different filter name before opening the tab, as
     * the filter test does with "CONF".
     */
    @Before
    public void signedIn() {
        // The tabs' debounce keeps its last tap in a static, which outlives a test while the
        // clock starts again with each: a tap of an earlier test would drop this one's.
        ReflectionHelpers.setStaticField(PageDebounceUtil.class, "lastClickTime", 0L);
        signIn(42L);
        keepHistoryPage("ALL", ALL);
        keepHistoryPage("BIZ_CALL", BIZ);
    }

    /**
     * Looks up the home's content view and lays it out before returning it. The filter test calls
     * it again after each tap so that each lookup runs on a fresh layout pass.
     */
    private static View content(HomeActivity home) {
        View content = home.findViewById(com.alibaba.android.rimet.R.id.home_content);
        layOut(content);
        return content;
    }

    @Test
    public void theTabListsItsEntriesAndHistoryAndTheBusinessCallEntryOpensItsPage() {
        // The first three lookups cover the two entry rows and the default ALL page's meeting
        // title.
        HomeActivity home = openMeetingsTab();
        View content = content(home);
        assertNotNull(find(content, "Business call"));
        assertNotNull(find(content, "All records"));
        assertNotNull(find(content, "Weekly sync"));
        // No meeting server: the schedule shows its network hint instead of meetings.
        assertNotNull(find(content, "Meetings could not be loaded. Check your network."));

        // The entry does not switch the tab in place; it starts another activity, and
        // getNextStartedActivity pops that intent.
        tap(content, "Business call");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TeleConfHomeFragmentActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the same intent the tap started, so the extras the entry put on
        // it decide which fragment is shown.
        FragmentActivity page = Robolectric.buildActivity(TeleConfHomeFragmentActivity.class, started).setup().get();
        // Runs pending main-looper work so the page's list is bound before the text lookups.
        com.alibaba.android.teleconf.MeetingScreens.idle();
        assertNotNull(find(page.getWindow().getDecorView(), "Business call"));
        // On this page the BIZ record's number is shown grouped as "1 380-000-0000", while the
        // tab's phone-call filter shows it ungrouped.
        assertNotNull(find(page.getWindow().getDecorView(), "1 380-000-0000"));
    }

    @Test
    public void aRestrictedDeviceShowsNoBusinessCallEntry() {
        // The flag is written with commit, which is synchronous, before the tab is opened, so it
        // is in place when the tab builds its entries.
        RuntimeEnvironment.getApplication().getSharedPreferences("conf_restrictions", Context.MODE_PRIVATE)
                .edit().putBoolean("restricted", true).commit();
        View content = content(openMeetingsTab());
        // Only the business-call entry is dropped; the "All records" entry still shows.
        assertNull(find(content, "Business call"));
        assertNotNull(find(content, "All records"));
    }

    @Test
    public void aFilterTabShowsThatFiltersPageAndAnUnreadablePageShowsNoRecords() {
        // The "CONF" page is kept as text that is not valid JSON, so the filter that reads it has
        // no records to list.
        keepHistoryPage("CONF", "{not json");
        HomeActivity home = openMeetingsTab();
        // The tabs take no second tap within half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Switches the list to a page that holds the BIZ record's number and no longer holds the
        // ALL page's meeting.
        tap(content(home), "Phone calls");
        View content = content(home);
        assertNotNull(find(content, "13800000000"));
        assertNull(find(content, "Weekly sync"));

        // A further second passes so that the next tab tap clears the debounce too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap is scoped to the tab container, so it lands on the filter tab with this text.
        tap(content.findViewById(com.alibaba.android.rimet.R.id.conf_history_tab_container), "Meetings");
        // The unreadable page ends in the empty-state text, not in the list that was shown before.
        assertNotNull(find(content(home), "No call records"));
    }

    @Test
    public void aBusinessCallIsMadeAgainByThePhoneOnceTheNumberIsConfirmed() {
        // Opens the business-call page directly, with the fragment class named in an extra, and
        // does not go through the home.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeleConfHomeFragmentActivity.class)
                .putExtra(TeleConfHomeFragmentActivity.EXTRA_FRAGMENT_CLASS, TeleConfHomeFragmentActivity.BizCallFragment.class.getName());
        FragmentActivity page = Robolectric.buildActivity(TeleConfHomeFragmentActivity.class, open).setup().get();
        com.alibaba.android.teleconf.MeetingScreens.idle();
        tap(page, "1 380-000-0000");
        TeleConfHomeFragmentActivity.BizCallFragment fragment = (TeleConfHomeFragmentActivity.BizCallFragment)
                page.getSupportFragmentManager().getFragments().get(0);
        PhoneCallConfirmDialog dialog = (PhoneCallConfirmDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("PhoneCallConfirmDialog");
        assertNotNull(dialog);
        // Tapping the record only asks for confirmation; nothing has been started yet.
        assertNull(shadowOf(page).getNextStartedActivity());

        dialog.getDialog().findViewById(com.alibaba.android.rimet.R.id.item_confirm).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        // The confirm starts ACTION_DIAL with a tel: URI built from the record's phoneNum. That
        // intent opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000000"), dial.getData());
        // The fragment's first record still carries the business-call flag after the call is made.
        assertTrue(fragment.records.get(0).isBizCall);
    }
}
