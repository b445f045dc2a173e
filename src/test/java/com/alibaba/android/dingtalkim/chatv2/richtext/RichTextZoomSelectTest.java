/*
 * Opens a chat holding a member's rich-text message, double-taps its bubble to bring up the zoomed
 * rich text, then long-presses inside it. Before each test the user signs in and two im config
 * switches, named for the zoom view and the rich-text gesture detector, are set to true.
 * zoomedFromChat keeps the opened chat in a field so a test can press back on it, and the tests
 * read the latest popup and the clipboard from the Robolectric application. One test copies
 * through the select menu and checks the clipboard and back navigation; the other presses beside
 * the text and expects no menu and an empty clipboard.
 */
package com.alibaba.android.dingtalkim.chatv2.richtext;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A double tap on a rich-text message of a chat zooms it; a long press on its text selects the
 * text and opens the select menu, whose copy puts the text on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class RichTextZoomSelectTest {
    /**
     * The sentence is both sent and looked up; shownText matches exact text, so it must equal what
     * the bubble and zoomed view show.
     */
    private static final String TEXT = "Ship the release on Friday";
    /**
     * Set by zoomedFromChat; the back-press check in the copy test uses it.
     */
    private ChatMsgActivityV2 chat;

    @Before
    public void signInWithZoomOn() {
        RichTextChats.signIn();
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_zoom_view_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_rich_text_gesture_detector_android", true, null);
    }

    /**
     * A tap is a down and an up at the same point sharing one down time, with the up 50 ms later.
     */
    private static void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 20f, 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 20f, 20f, 0));
    }

    /** The chat with the rich-text message, double-tapped: the zoomed rich text. */
    private ViewGroup zoomedFromChat(String title) throws Exception {
        Conversation group = ChatPageFixture.group(title, false);
        RichTextChats.receive(group, RichTextChats.richText(TEXT, null), 7001L);
        chat = RichTextChats.openFromMessagesTab(title);
        // Climbs from the found text view to the card view container, the bubble that receives the
        // taps.
        View bubble = RichTextChats.shownText(chat.findViewById(R.id.chat_msg_list_view), TEXT);
        while (bubble.getId() != R.id.card_view_container) {
            bubble = (View) bubble.getParent();
        }
        // Two taps 100 simulated ms apart form the double tap, and the 500 ms idle after them lets
        // the zoomed view come up.
        tap(bubble, SystemClock.uptimeMillis());
        RichTextChats.idle(100);
        tap(bubble, SystemClock.uptimeMillis());
        RichTextChats.idle(500);
        return chat.findViewById(R.id.rich_text_container);
    }

    /** A finger resting on the screen point (x, y) of the zoomed rich text. */
    private static void longPress(ViewGroup zoomed, int x, int y) {
        // The down event fixes the point the long press acts at; performLongClick then triggers
        // the press without waiting out the long-press timeout.
        long now = SystemClock.uptimeMillis();
        zoomed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        zoomed.performLongClick();
        RichTextChats.idle(100);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void aDoubleTapZoomsTheRichTextAndItsSelectMenuCopiesTheSelectedText() throws Exception {
        ViewGroup zoomed = zoomedFromChat("Release plan");
        TextView text = RichTextChats.shownText(zoomed, TEXT);
        assertNotNull(text);

        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // Ten pixels inside the text view's top-left corner lands on the text.
        longPress(zoomed, at[0] + 10, at[1] + 10);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        RichTextChats.shownText(menu.getContentView(), "Copy").performClick();

        // The clipboard must hold the whole sentence, so the long press is expected to select all
        // of it.
        assertEquals(TEXT, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isShowing());
        // Back closes the zoomed message and stays in the chat.
        chat.onBackPressed();
        assertFalse(zoomed.isShown());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aLongPressBesideTheTextSelectsNothingAndOffersNoMenu() throws Exception {
        ViewGroup zoomed = zoomedFromChat("Release notes");
        int[] at = new int[2];
        zoomed.getLocationOnScreen(at);

        // Five pixels inside the zoomed container's corner lies outside the text;
        // getLatestPopupWindow may be null when no popup was ever made, which the assertion
        // allows.
        longPress(zoomed, at[0] + 5, at[1] + 5);

        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu == null || !menu.isShowing());
        assertFalse(clipboard().hasPrimaryClip());
    }
}
