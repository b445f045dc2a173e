/*
 * Drives the conversation list's long-press menu through Robolectric's popup shadow. Tests find a
 * row by the conversation bound to its view tag, long-press it, pick a menu entry by title, and
 * then check the conversation's top value and the row order after the list reloads. One test turns
 * on a static feature flag for the list with the pinned section and restores it afterwards.
 * Another checks that a row whose tag holds no conversation opens no menu.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.FeatureSwitch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list's long-press menu, made of the session menu plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionListMenuTest {
    private SessionListScreen screen;

    @After
    public void closeHome() {
        if (screen != null) {
            screen.close();
        }
    }

    /**
     * Finds the laid-out row whose bind-data tag is a DingtalkConversation with the same
     * conversation id. Tags of other types, or with a null inner conversation, are skipped.
     * Returns null when no laid-out row matches.
     */
    private static View rowOf(RecyclerView list, Conversation conversation) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object data = list.getChildAt(i).getTag(R.id.v7_item_bind_data_id);
            if (data instanceof DingtalkConversation && ((DingtalkConversation) data).mConversation != null
                    && conversation.conversationId().equals(((DingtalkConversation) data).mConversation.conversationId())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Clicks the latest popup's entry by title, calling its listener directly instead of tapping
     * the view, then idles the main looper so the pin or unpin work runs. Throws if no entry has
     * that title.
     */
    private static void choose(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                SessionListScreen.idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void stickOnTopAndTakeItOffFromTheLongPressMenu() {
        Conversation conversation = SessionListScreen.createChat("Release sync", 2, 7001L, 7002L);
        screen = SessionListScreen.open();

        // performLongClick returns true only when a listener consumed the press, so this also
        // checks that a menu was handled.
        assertTrue(rowOf(screen.list(), conversation).performLongClick());
        choose("Pin to top");
        // Pinning gives the conversation a positive top value; unpinning below sets it back to 0.
        assertTrue(conversation.getTop() > 0);
        // The list loads again: the pinned conversation comes first.
        RecyclerView list = screen.list();
        // list() lays the list out again, so index 0 is the first row after the reload.
        assertSame(list.getChildAt(0), rowOf(list, conversation));

        assertTrue(rowOf(list, conversation).performLongClick());
        choose("Unpin");
        assertEquals(0, conversation.getTop());
    }

    @Test
    public void onTheListWithThePinnedSectionTheStuckRowMovesToTheTop() {
        // The list with the pinned-section footer animates its rows: the pressed row moves.
        FeatureSwitch2.cachedFlagB3 = true;
        try {
            SessionListScreen.createChat("Budget", 2, 7001L, 7002L);
            SessionListScreen.createChat("Hiring", 2, 7001L, 7003L);
            screen = SessionListScreen.open();
            RecyclerView list = screen.list();
            assertNotNull(list.getItemAnimator());
            // The last laid-out row is pressed so that pinning must move it from the end to the
            // front.
            View last = list.getChildAt(list.getChildCount() - 1);
            Conversation pressed = ((DingtalkConversation) last.getTag(R.id.v7_item_bind_data_id)).mConversation;

            assertTrue(last.performLongClick());
            choose("Pin to top");
            // The list loads again: laid out, the pressed conversation's row comes first.
            list = screen.list();
            assertSame(list.getChildAt(0), rowOf(list, pressed));
        } finally {
            FeatureSwitch2.cachedFlagB3 = null;
        }
    }

    @Test
    public void aRowWithoutAConversationOpensNoMenu() {
        SessionListScreen.createChat("Design review", 2, 7001L, 7002L);
        screen = SessionListScreen.open();
        // Snapshot taken before the long press; if the same popup is still the latest afterwards,
        // no new menu was shown.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        // The rows share one long-press listener; a row bound to no conversation (a tip or
        // header row) gets no menu.
        View row = screen.list().getChildAt(0);
        // Replaces the row's bind data with a String, so the shared listener sees no
        // DingtalkConversation.
        row.setTag(R.id.v7_item_bind_data_id, "a tip row");
        // False means the long press was not consumed.
        assertFalse(row.performLongClick());
        assertSame(before, ShadowPopupMenu.getLatestPopupMenu());
    }
}
