/*
 * Checks where the chat opens when given a message to jump to. Setup signs in and posts a root
 * message followed by 30 later messages, so the root is far above the end. One test goes from a
 * thread's detail page back to the chat and checks that the root row is shown without the newest
 * message, and that its alpha dips to 0.3 and returns to 1. The other passes an anchor id the
 * conversation does not hold and checks that the chat opens at its newest message instead.
 */
package com.alibaba.android.dingtalkim.thread;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalkim.activities.ConvThreadDetailActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.ConvThreadHelper;
import unnamed.LoginHelper;
import unnamed.R;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.group;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.post;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.startNext;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A jump to an anchored message: the chat opens scrolled to it and its row blinks. */
@RunWith(RobolectricTestRunner.class)
public class AnchorJumpTest {
    private Conversation topics;
    private Message root;

    @Before
    public void aTopicGroupWithALongHistory() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // Posts in order, so the root is the oldest of 31 messages and "Tide log 30" is the
        // newest.
        topics = group("Estuary", true);
        root = post(topics, "Where do avocets feed?", true);
        for (int i = 1; i <= 30; i++) {
            post(topics, "Tide log " + i, true);
        }
    }

    /** The row (the list's direct child) that shows the text. */
    private static View rowOf(ChatMsgActivityV2 chat, String text) {
        // Fails the test if no view in the window shows the text.
        View view = viewWithText(chat.getWindow().getDecorView(), text);
        assertNotNull(view);
        View list = chat.findViewById(R.id.chat_msg_list_view);
        // Climbs from the text view to the ancestor that is a direct child of the message list.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void locateInAThreadOpensTheChatAtItsRootAndBlinksIt() {
        ChatMsgActivityV2 chat = openChat(topics);
        ConvThreadHelper.INSTANCE.navigateToThreadDetail(chat, topics, root, null, FirstScreenMode.SHOW_NEWEST, 0L);
        ConvThreadDetailActivity detail = startNext(chat);
        detail.findViewById(R.id.thread_detail_locate).performClick();

        ChatMsgActivityV2 parent = startNext(detail);
        assertEquals(topics.conversationId(), parent.getConversationID());
        final View rootRow = rowOf(parent, "Where do avocets feed?");
        // The newest message is not in view, so the list was scrolled to the root rather than to
        // the end.
        assertNull(viewWithText(parent.getWindow().getDecorView(), "Tide log 30"));
        // The row is drawn fading out and back in (the blink).
        final float[] lowest = {1f};
        // Records the lowest alpha the row has at any draw, since the blink itself is not
        // observable afterwards.
        rootRow.getViewTreeObserver().addOnPreDrawListener(() -> {
            lowest[0] = Math.min(lowest[0], rootRow.getAlpha());
            return true;
        });
        // 1.5 seconds of fake time lets the fade out and back in run to the end.
        idleFor(1500);
        assertEquals(0.3f, lowest[0], 0.01f);
        assertEquals(1f, rootRow.getAlpha(), 0.01f);
    }

    @Test
    public void anAnchorTheConversationDoesNotHoldOpensTheChatAtItsEnd() {
        ChatMsgActivityV2 chat = openChat(topics);
        Bundle extras = new Bundle();
        // An anchor id no message in this conversation has.
        extras.putLong("anchor_id", 987654321L);
        IMInterface.getInstance().openChatAction(chat, topics.conversationId(), extras, false);

        ChatMsgActivityV2 opened = startNext(chat);
        assertEquals(topics.conversationId(), opened.getConversationID());
        // Asserts the newest row is present, since rowOf fails if its text is not shown.
        rowOf(opened, "Tide log 30");
        // The root is out of view, so the chat opened at its end, not at the top.
        assertNull(viewWithText(opened.getWindow().getDecorView(), "Where do avocets feed?"));
    }
}
