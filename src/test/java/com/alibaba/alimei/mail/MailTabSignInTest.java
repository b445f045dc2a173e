/*
 * Exercises the Mail tab's login page and the mail list that replaces it, with a fixture seeded
 * with one mail from Carol to Ann. It covers a refused password followed by a good one, a refused
 * login that comes back after the tab is closed, the filter chips and their empty text, and the
 * Select bar that covers the header. Taps go either through performClick or, in tap, through touch
 * events dispatched to the home window, so a view covered by another one does not get them. Idling
 * the main looper separates each step.
 */
package com.alibaba.alimei.mail;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.alimei.mail.fragment.CMailMainLoginV7Fragment;
import com.alibaba.alimei.mail.fragment.maillist.CMailMainV7Fragment;
import com.alibaba.alimei.mail.widget.CommonRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailTabSignInTest {
    private MailTabFixture fixture;

    @Before
    public void setUp() throws Exception {
        // The string given to the fixture describes a mail from Carol to Ann. Its subject "Welcome
        // aboard" and sender name "Carol" are what the tests later look for in the list.
        fixture = new MailTabFixture("{\"from\": \"Carol <carol@example.com>\", \"to\": [\"" + MailTabFixture.ANN
                + "\"], \"subject\": \"Welcome aboard\", \"body\": \"Glad you joined\", \"time\": 1700000000000}");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void signingInFromTheMailTabShowsTheInboxAfterAWrongPasswordIsRefused() throws Exception {
        assertTrue(fixture.openMailTab() instanceof CMailMainLoginV7Fragment);

        // Ann's address with Bob's password: the error must be visible and the page must still be
        // the login form, not the list.
        fixture.logIn(MailTabFixture.ANN, "bob-pw");
        TextView error = fixture.page().getView().findViewById(R.id.cmail_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("Wrong password"));
        assertTrue(fixture.page() instanceof CMailMainLoginV7Fragment);

        fixture.logIn(MailTabFixture.ANN, "ann-pw");
        assertTrue(fixture.page() instanceof CMailMainV7Fragment);
        assertTrue(fixture.shows("Welcome aboard"));
        // Once the inbox shows its row, the list's loading mark must be hidden.
        assertEquals(View.GONE, loadingMark().getVisibility());
    }

    @Test
    public void aLoginRefusedAfterTheMailTabIsLeftDoesNotCrash() throws Exception {
        fixture.openMailTab();
        View form = fixture.page().getView();
        ((TextView) form.findViewById(R.id.cmail_login_account)).setText(MailTabFixture.ANN);
        ((TextView) form.findViewById(R.id.cmail_login_password)).setText("bob-pw");
        form.findViewById(R.id.cmail_login_button).performClick();
        // The fixture is closed while the refused login is still pending. Settling afterwards lets
        // that answer arrive with no page to show it on, and the test passes as long as nothing
        // throws.
        fixture.close();
        MailTabFixture.settle();
    }

    @Test
    public void aFilterMatchingNoMailShowsItsEmptyTextAndAllBringsTheRowsBack() throws Exception {
        fixture.openMailTab();
        fixture.logIn(MailTabFixture.ANN, "ann-pw");
        View page = fixture.page().getView();

        tapChip(page, R.id.filter_attachment_layout);
        // The empty text belongs to the list view itself, so its visibility can be checked as each
        // chip changes the rows.
        TextView empty = ((CommonRecyclerView) page.findViewById(R.id.list_view)).getEmptyTextView();
        assertEquals("No mails match this filter", empty.getText().toString());
        assertTrue(empty.isShown());
        assertEquals(View.GONE, loadingMark().getVisibility());
        assertFalse(fixture.shows("Welcome aboard"));

        tapChip(page, R.id.filter_all_layout);
        assertFalse(empty.isShown());
        assertEquals(View.GONE, loadingMark().getVisibility());
        assertTrue(fixture.shows("Welcome aboard"));
    }

    /** Taps a filter chip once the page takes taps again (a second apart), and lets the list answer. */
    private static void tapChip(View page, int id) throws Exception {
        // One second of looper time passes first, because the page ignores a tap that comes too
        // soon after the last. Settle then lets the filtered list answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(id).performClick();
        MailTabFixture.settle();
    }

    /** The mail list's loading mark. */
    private ProgressBar loadingMark() {
        ViewGroup list = fixture.page().getView().findViewById(R.id.list_view);
        // Returns the first ProgressBar among the list view's direct children.
        for (int i = 0; ; i++) {
            if (list.getChildAt(i) instanceof ProgressBar) {
                return (ProgressBar) list.getChildAt(i);
            }
        }
    }

    @Test
    public void selectBarCoversTheWholeHeaderAndItsSearchKeyEachTimeWithTheActionRow() throws Exception {
        fixture.openMailTab();
        fixture.logIn(MailTabFixture.ANN, "ann-pw");
        View page = fixture.page().getView();
        View header = page.findViewById(R.id.normal_actionbar);
        // The search entry is found by its text. Tapping it once must log one mail_search_click
        // line under the MailTrace tag, and the same count is checked again after Select.
        View search = find(header, "Search");
        tap(search);
        assertEquals(1, ShadowLog.getLogsForTag("MailTrace").stream().filter(l -> l.msg.equals("mail_search_click")).count());

        // A chip tapped as Select begins, before the chips slide away, does not filter.
        select(header);
        tap(page.findViewById(R.id.filter_attachment_text));
        assertEquals(0, ShadowLog.getLogsForTag("MailTrace").stream().filter(l -> l.msg.equals("mail_filter_click")).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After a second the Select bar is shown at the header's own height. A tap where the
        // search entry sits must not reach search, so the count stays at one.
        View bar = page.findViewById(R.id.editor_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(header.getHeight() > 0);
        assertEquals(header.getHeight(), bar.getHeight());
        tap(search);
        assertEquals(1, ShadowLog.getLogsForTag("MailTrace").stream().filter(l -> l.msg.equals("mail_search_click")).count());

        // Cancel, then Select again: the bar and the action row come back in place.
        tap(page.findViewById(R.id.cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        select(header);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both the bar and the footer action row must be fully back: visible, with no offset left
        // from a slide, fully opaque and laid out with a height.
        for (View shown : new View[] {bar, page.findViewById(R.id.footer_layout)}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(0f, shown.getTranslationY(), 0f);
            assertEquals(1f, shown.getAlpha(), 0f);
            assertTrue(shown.getHeight() > 0);
        }
        // Tapping Carol's row in Select mode marks it. The count text has its non-digits stripped,
        // so only the number 1 is compared.
        tap(find(page, "Carol"));
        assertEquals("1", ((TextView) page.findViewById(R.id.select_count_des)).getText().toString().replaceAll("\\D", ""));
        tap(page.findViewById(R.id.cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());

        // After Select, a tap on a chip's words filters: Carol's mail has no attachment.
        tap(page.findViewById(R.id.filter_attachment_text));
        MailTabFixture.settle();
        assertEquals(1, ShadowLog.getLogsForTag("MailTrace").stream().filter(l -> l.msg.equals("mail_filter_click")).count());
        assertFalse(fixture.shows("Welcome aboard"));
    }

    /** Taps More on the header, then Select in its menu; the bars have yet to move. */
    private static void select(View header) {
        // Opens the More menu, then builds each row of the popup's list and clicks every row whose
        // views hold the text Select.
        find(header, "More").performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListAdapter rows = menu.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, menu);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, "Select", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                menu.performItemClick(row, i, rows.getItemId(i));
            }
        }
    }

    /**
     * Returns the first view under root carrying this text; get throws if no view matches.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** A finger down and up on the middle of the view, through the window. */
    private void tap(View view) {
        // Takes the view's centre in window coordinates, e.g. a view at (0, 100) that is 200 wide
        // and 60 high is tapped at (100, 130).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = fixture.home().getWindow().getDecorView();
        // Down and up share one down time, with the up stamped 50 ms later. Dispatching to the
        // decor view lets whatever lies on top at that point take the touch.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
