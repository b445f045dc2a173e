/*
 * Checks the focus row above the session list through the home screen's Messages tab. Each test
 * sets the focus config switches first, seeds chats or focus people, then opens the screen with
 * SessionListScreen and reads back both the labels on the focus cells and the people the
 * SessionWarmupManager singleton holds. With the grid switch on, the cells sit inside one
 * FocusGridListHolder row; with it off, they are rows of the list itself. focusLabels flattens
 * both layouts into one label list, so the same assertions cover each layout.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusGridListHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.SessionWarmupManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The focus people above the session list: added and removed from their cells. */
@RunWith(RobolectricTestRunner.class)
public class FocusSessionPageTest {
    /**
     * Set by each test that opens the home screen, so closeHome can tear it down after the test,
     * or after a failed assertion.
     */
    private SessionListScreen screen;

    @After
    public void closeHome() {
        if (screen != null) {
            screen.close();
        }
    }

    /**
     * Turns the focus row on; grid picks whether its cells come nested in one grid row (findGrid
     * finds it) or as cells of the list itself.
     */
    private static void focusOn(boolean grid) {
        GaeaConfigInterface.getInstance().updateSwitch("im", "im_session_focus_enable_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "im_session_focus_grid_android", grid, null);
    }

    /**
     * The people the manager holds as focused, read straight from the singleton rather than from
     * the views.
     */
    private static List<UserProfileObject> focusUsers() {
        return SessionWarmupManager.getInstance().getFocusUsers();
    }

    @Test
    public void addAndRemoveAFocusPersonFromTheListsCells() {
        focusOn(false);
        SessionListScreen.createChat("Ana Lim", 1, 7101L);
        screen = SessionListScreen.open();
        assertNotNull(SessionListScreen.withText(screen.list(), "Focus"));

        screen.tapCell("Add");
        SessionListScreen.pickInDialog("Ana Lim");
        // Picking the only chat member in the add dialog makes that member the first focused
        // person, uid 7101 as created above.
        assertEquals(7101L, focusUsers().get(0).uid);
        // The new person's cell comes before the Add and Remove cells, which stay last.
        assertEquals(Arrays.asList("Ana Lim", "Add", "Remove"), focusLabels(screen.list()));

        screen.tapCell("Remove");
        SessionListScreen.pickInDialog("Ana Lim");
        // Removing the only person empties the manager's list and leaves just the two action
        // cells.
        assertEquals(0, focusUsers().size());
        assertEquals(Arrays.asList("Add", "Remove"), focusLabels(screen.list()));
    }

    @Test
    public void addAndRemoveInTheGridPage() {
        focusOn(true);
        SessionListScreen.createChat("Bo Chen", 1, 7102L);
        screen = SessionListScreen.open();
        RecyclerView list = screen.list();
        // With the grid switch on, the focus cells live in a nested grid row, so a null here would
        // mean the switch had no effect.
        assertNotNull(findGrid(list));

        screen.tapCell("Add");
        SessionListScreen.pickInDialog("Bo Chen");
        assertEquals(Arrays.asList("Bo Chen", "Add", "Remove"), focusLabels(screen.list()));

        screen.tapCell("Remove");
        SessionListScreen.pickInDialog("Bo Chen");
        assertEquals(Arrays.asList("Add", "Remove"), focusLabels(screen.list()));
    }

    @Test
    public void removingWhenNoOneIsFocusedTellsSo() {
        focusOn(false);
        screen = SessionListScreen.open();
        screen.tapCell("Remove");
        // With no one focused, the Remove cell opens no dialog and only shows a toast, so nothing
        // is picked and the list stays empty.
        assertEquals("No one to remove", ShadowToast.getTextOfLatestToast());
        assertEquals(0, focusUsers().size());
    }

    /**
     * Signs in and warms the manager up before adding people directly, with no chat or dialog
     * involved; for count 12 the uids run 7201 to 7212 and the nicks run P1 to P12.
     */
    private static void focusPeople(int count) {
        SessionListScreen.signIn();
        SessionWarmupManager.getInstance().warmUp();
        for (int i = 1; i <= count; i++) {
            UserProfileObject user = new UserProfileObject();
            user.uid = 7200 + i;
            user.nick = "P" + i;
            SessionWarmupManager.getInstance().addFocusUser(user);
        }
    }

    @Test
    public void morePeopleThanALineHoldsFoldBehindTheToggle() {
        focusOn(false);
        focusPeople(12);
        screen = SessionListScreen.open();
        // A line of span cells: span - 1 people and the toggle, hiding the rest and the add and
        // remove cells.
        int span = ((GridLayoutManager) screen.list().getLayoutManager()).getSpanCount();
        List<String> folded = focusLabels(screen.list());
        // Folded, the line holds exactly span labels, and the last of them is the toggle.
        assertEquals(span, folded.size());
        assertEquals("More", folded.get(span - 1));
        // The hidden count is the people not shown: 12 - (span - 1), so with a span of 5 the cell
        // reads "+8".
        assertNotNull(SessionListScreen.withText(screen.list(), "+" + (12 - (span - 1))));

        screen.tapCell("More");
        List<String> unfolded = focusLabels(screen.list());
        // Unfolded: 12 people plus the toggle, Add and Remove, giving 15 labels.
        assertEquals(15, unfolded.size());
        assertEquals("Less", unfolded.get(span - 1));
        // The toggle stays at position span - 1 among the people, so it pushes P12 to index 12,
        // followed by the two action cells.
        assertEquals(Arrays.asList("P12", "Add", "Remove"), unfolded.subList(12, 15));
        // Unfolding is also written to the user's preferences under focus_grid_expand.
        assertTrue(PreferenceUtils2.getUserBooleanWithDefault("focus_grid_expand", false));
    }

    @Test
    public void theGridRowUnfoldsToAllItsLines() {
        focusOn(true);
        focusPeople(12);
        screen = SessionListScreen.open();
        FocusGridListHolder grid = findGrid(screen.list());
        // Folded, the grid's height is exactly one line of cells, the holder's item height.
        int line = grid.gridList.getResources().getDimensionPixelOffset(R.dimen.focus_item_image_holder_ly_height);
        assertEquals(line, grid.gridList.getLayoutParams().height);

        screen.tapCell("More");
        // 15 cells (12 people, the toggle, add and remove) in lines of span cells.
        int span = ((GridLayoutManager) grid.gridList.getLayoutManager()).getSpanCount();
        // The height rounds up to whole lines: with a span of 5, (15 + 4) / 5 = 3 lines, so the
        // height is 3 * line.
        assertEquals((15 + span - 1) / span * line, findGrid(screen.list()).gridList.getLayoutParams().height);
        assertNotNull(SessionListScreen.withText(screen.list(), "Less"));
    }

    /** The labels of the focus cells shown, the grid row's included. */
    private static List<String> focusLabels(View view) {
        List<String> labels = new ArrayList<>();
        // Anything but a RecyclerView yields an empty list. Only laid-out children are read, which
        // is why list() lays the list out tall enough for every row.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof FocusItemImageHolder) {
                    labels.add(((FocusItemImageHolder) holder).labelText.getText().toString());
                } else if (holder instanceof FocusGridListHolder) {
                    // The grid row's own cells are read recursively and spliced in where the row
                    // stands, so the grid and non-grid layouts give comparable label lists.
                    labels.addAll(focusLabels(((FocusGridListHolder) holder).gridList));
                }
            }
        }
        return labels;
    }

    /**
     * Returns the first grid row among the laid-out children, or null when the grid switch is off
     * or the row is not laid out.
     */
    private static FocusGridListHolder findGrid(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof FocusGridListHolder) {
                return (FocusGridListHolder) holder;
            }
        }
        return null;
    }
}
