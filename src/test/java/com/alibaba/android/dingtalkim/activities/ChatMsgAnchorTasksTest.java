package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.android.dingtalkim.chatlist.ChatDataAdapter;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChatRow;
import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classic chat page's jumps and keyboard moves, as its tasks carry them out. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgAnchorTasksTest {

    /** A classic chat page as a concrete one builds it: the list over a 250 px input bar. */
    public static class Page extends ChatMsgActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            conversation = IMEngine.getIMService(ConversationService.class)
                    .getConversationFromMemory(getIntent().getStringExtra("conversation_id"));
            anchorKeyword = getIntent().getStringExtra("keyword");
            chatListView = new ChatMsgListView(this);
            chatItemAdapter = new ChatItemAdapter(this, conversation);
            chatListView.setAdapter(chatItemAdapter);
            chatDataAdapter = new ChatDataAdapter(conversation, chatItemAdapter);
            inputView = new View(this);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(chatListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250));
            setContentView(root);
            // The IM store answers at once here; a page loads once its list is laid out.
            chatListView.post(() -> initLoadMessage(0L, getIntent().getLongExtra("unread", 0L), false, 0L));
        }
    }

    private Conversation chat;
    private final List<Message> sent = new ArrayList<>();

    @Before
    public void aChatOfFortyNotes() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                chat = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, "Marsh", null, null, 2, 7001L, 7002L);
        idle(0);
        for (int i = 1; i <= 40; i++) {
            Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(
                    i == 7 ? "Note 7: a grey heron at the sluice" : "Note " + i);
            message.sendTo(chat, null);
            sent.add(message);
        }
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Page open(String keyword, long unread) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("conversation_id", chat.conversationId())
                .putExtra("keyword", keyword)
                .putExtra("unread", unread);
        Page page = Robolectric.buildActivity(Page.class, intent).setup().get();
        idle(0);
        return page;
    }

    private static View rowAt(Page page, int position) {
        ListView list = page.chatListView.listView;
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The lowest alpha the row is drawn with while the time passes. */
    private static float lowestAlphaDrawn(final View row, long millis) {
        final float[] lowest = {1f};
        row.getViewTreeObserver().addOnPreDrawListener(() -> {
            lowest[0] = Math.min(lowest[0], row.getAlpha());
            return true;
        });
        idle(millis);
        return lowest[0];
    }

    /** Whether the list asks for older messages when it is scrolled to its top. */
    private static boolean preloadsAtTop(Page page) {
        final int[] asked = {0};
        page.chatListView.setPreLoadListener(() -> asked[0]++);
        page.chatListView.listView.setSelection(0);
        idle(0);
        page.chatListView.setPreLoadListener(null);
        return asked[0] > 0;
    }

    private static boolean highlighted(View view, String word) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (highlighted(((ViewGroup) view).getChildAt(i), word)) {
                    return true;
                }
            }
        } else if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                if (word.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aJumpShowsTheMessageThenBlinksItsRowWithTheKeywordAndPreloadBack() {
        Page page = open("Heron", 0L);
        Message note7 = sent.get(6);
        page.locateMessage(chat.conversationId(), note7.messageId(), false, 0,
                Collections.singletonMap("replyMsgId", String.valueOf(sent.get(9).messageId())));
        idle(0);

        int position = page.chatItemAdapter.indexOf(note7);
        assertEquals(6, position);
        assertEquals(position, page.chatListView.listView.getFirstVisiblePosition());
        View row = rowAt(page, position);
        assertEquals(0.3f, lowestAlphaDrawn(row, 1500), 0.01f);
        assertTrue(highlighted(row, "heron"));
        assertFalse(page.keyboardShown);
        assertTrue(preloadsAtTop(page));
    }

    @Test
    public void aMessageThatIsGoneShowsTheTipAndLeavesTheListAtItsEnd() {
        Page page = open(null, 0L);
        page.loadToAnchor(424242L, 0, null, false, true);
        idle(0);

        assertEquals(page.getString(unnamed.R.string.dt_im_msg_expired_deleted), ShadowToast.getTextOfLatestToast());
        ListView list = page.chatListView.listView;
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        assertEquals(sent.get(39), page.chatItemAdapter.getItem(list.getCount() - 1));
        assertTrue(preloadsAtTop(page));
    }

    @Test
    public void aBlinkLateForItsRowOnlyTurnsPreloadBackOn() {
        Page page = open(null, 0L);
        page.chatListView.setPreLoadEnabled(false);
        int last = page.chatItemAdapter.getCount() - 1;
        AnchorMessageCallback callback = new AnchorMessageCallback(page, 0, null, false, false);
        // The row at the position shows another message than the anchor by the time the task runs.
        new AnchorBlinkTask(new AnchorLoadListener(callback, sent.get(0)), last).run();

        assertEquals(1f, lowestAlphaDrawn(rowAt(page, last), 1500), 0.01f);
        assertTrue(preloadsAtTop(page));
    }

    @Test
    public void manyUnreadOpenAtTheOldestUnreadOneMarkedFewAreNotMarked() {
        Page many = open(null, 12L);
        int oldestUnread = many.chatItemAdapter.indexOf(sent.get(28));
        assertEquals(oldestUnread, many.chatListView.listView.getFirstVisiblePosition());
        assertTrue(rowAt(many, oldestUnread).isActivated());
        assertFalse(many.offsetJumping);

        Page few = open(null, 5L);
        int unread = few.chatItemAdapter.indexOf(sent.get(35));
        assertEquals(unread, few.chatListView.listView.getFirstVisiblePosition());
        assertFalse(rowAt(few, unread).isActivated());

        // More unread than the chat holds: the oldest unread one is gone, the latest page shows.
        Page gone = open(null, 400L);
        ListView list = gone.chatListView.listView;
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void theListFollowsTheKeyboardUntilTheWindowFixTakesOver() {
        Page page = open(null, 0L);
        KeyboardAnimListener listener = new KeyboardAnimListener(page);
        listener.onAnimStart(0);
        listener.onAnimDoing(0, -50);
        listener.onAnimDoing(0, -120);
        listener.onAnimDoing(0, -80);
        assertEquals(-80f, page.chatListView.getTranslationY(), 0f);
        assertEquals(-80f, page.inputView.getTranslationY(), 0f);

        // A closed keyboard with a tall input bar: the lowest move is applied once, and the
        // animation moves the list no more.
        page.keyboardStatus = 1;
        listener.onAnimStart(0);
        idle(0);
        assertEquals(-120f, page.chatListView.getTranslationY(), 0f);
        listener.onAnimDoing(1, -10);
        assertEquals(-120f, page.chatListView.getTranslationY(), 0f);

        // An open keyboard stops the moves too; what waits for the animation's end runs then.
        page.keyboardStatus = 3;
        KeyboardAnimListener opening = new KeyboardAnimListener(page);
        opening.onAnimStart(0);
        opening.onAnimDoing(3, -30);
        assertEquals(-120f, page.chatListView.getTranslationY(), 0f);
        final boolean[] ran = {false};
        page.keyboardAnimEndTask = () -> ran[0] = true;
        opening.onAnimEnd();
        assertTrue(ran[0]);
    }

    @Test
    public void aScreenshotOfANonRealmChatTakesTheRowsOnScreenAndShowsThemOffset() {
        Page page = open(null, 0L);
        final List<ChatRow> rows = new ArrayList<>();
        final List<Integer> tops = new ArrayList<>();
        ScreenshotAction action = new ScreenshotAction(page, (row, top) -> {
            rows.add(row);
            tops.add(top);
        }, 40);
        ScreenshotActionRunner runner = new ScreenshotActionRunner(action);
        new LoadConversationTask(runner).run();

        ListView list = page.chatListView.listView;
        assertEquals(list.getChildCount(), rows.size());
        assertEquals(sent.get(39), rows.get(rows.size() - 1).message);

        new ShowMessageTask(runner, rows.get(0)).run();
        assertEquals(-40, (int) tops.get(tops.size() - 1));
    }
}
