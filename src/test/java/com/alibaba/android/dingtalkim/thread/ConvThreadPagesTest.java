/*
 * Robolectric tests that open the thread list and a thread's detail by calling ConvThreadHelper
 * directly, not by tapping. Setup signs in, creates a topic-mode group with one rich-text root
 * post, posts one reply into that post's thread, and opens the chat. Each test makes a helper call
 * and then uses startNext to build the activity that the call launched. The tests cover the detail
 * page's header, its locate key, an empty thread id, and which entry opens the detail as a bottom
 * sheet.
 */
package com.alibaba.android.dingtalkim.thread;

import android.view.View;

import com.alibaba.android.dingtalkim.activities.ConvThreadDetailActivity;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.dingtalkim.thread.activity.ConvThreadActivity;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConvThreadHelper;
import unnamed.ConversationUtil;
import unnamed.R;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.group;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.post;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.startNext;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conversation's thread list and a thread's detail, opened from the chat screen by their routes. */
@RunWith(RobolectricTestRunner.class)
public class ConvThreadPagesTest {
    private Conversation topics;
    private Message root;
    private ChatMsgActivityV2 chat;

    @Before
    public void openTheTopicGroup() {
        ChatPageFixture.signIn();
        topics = group("Shorebirds", true);
        root = post(topics, "Where do plovers nest?", true);
        Conversation thread = IMEngine.getIMService(ConversationService.class)
                .getConversationFromMemory(ConversationUtil.getThreadId(root));
        // The reply is posted into the thread conversation from memory; the detail tests look for
        // its text.
        post(thread, "On shingle beaches", true);
        chat = openChat(topics);
    }

    @Test
    public void theThreadListAndAThreadsDetailOpen() {
        // openConversationThread is called statically, while navigateToThreadDetail goes through
        // INSTANCE; the tests call each in the form it is reached here.
        ConvThreadHelper.openConversationThread(chat, topics.conversationId());
        ConvThreadActivity list = startNext(chat);
        assertNotNull(viewWithText(list.getWindow().getDecorView(), "Where do plovers nest?"));

        ConvThreadHelper.INSTANCE.navigateToThreadDetail(list, topics, root, null, FirstScreenMode.SHOW_NEWEST, 0L);
        ConvThreadDetailActivity detail = startNext(list);
        assertFalse(detail.isFinishing());
        View page = detail.getWindow().getDecorView();
        assertNotNull(page.findViewById(R.id.thread_detail_header));
        assertNotNull(viewWithText(page, "On shingle beaches"));
        // The thread is compared by getConvThread, with equals rather than identity.
        assertEquals(root.getConvThread(), detail.getChatMsgPage().getConversation().getConvThread());
    }

    @Test
    public void locateInAThreadsDetailOpensTheChatAtItsRoot() {
        // Thirty newer posts push the root far from the bottom of the chat, so that the chat can
        // show the root only if it opens at the root's position.
        for (int i = 1; i <= 30; i++) {
            post(topics, "Survey note " + i, true);
        }
        ConvThreadHelper.INSTANCE.navigateToThreadDetail(chat, topics, root, null, FirstScreenMode.SHOW_NEWEST, 0L);
        ConvThreadDetailActivity detail = startNext(chat);
        detail.findViewById(R.id.thread_detail_locate).performClick();

        ChatMsgActivityV2 parent = startNext(detail);
        assertEquals(topics.conversationId(), parent.getConversationID());
        View rootRow = viewWithText(parent.getWindow().getDecorView(), "Where do plovers nest?");
        assertNotNull(rootRow);
        // The newest post must not be among the laid-out rows, which shows the chat opened at the
        // root rather than at the latest message.
        assertNull(viewWithText(parent.getWindow().getDecorView(), "Survey note 30"));
    }

    @Test
    public void aThreadDetailWithoutAThreadCloses() {
        // An empty thread id gives the detail page no thread, so it must start finishing at once.
        ConvThreadHelper.INSTANCE.openThreadDetailByIds(chat, topics.conversationId(), "", null, FirstScreenMode.SHOW_NEWEST, 0L);
        ConvThreadDetailActivity detail = startNext(chat);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void onlyAMessageThreadOpensAsASheet() {
        String threadId = ConversationUtil.getThreadId(root);
        // Opened by thread id, the detail page is a message-thread detail in bottom-sheet mode.
        // Opened with the root message through navigateToThreadDetail, it is neither.
        ConvThreadHelper.openThreadDetail(chat, topics.conversationId(), threadId, null, FirstScreenMode.SHOW_NEWEST, 0L);
        ConvThreadDetailActivity sheet = startNext(chat);
        assertTrue(sheet.getIsMessageThreadDetail());
        assertTrue(sheet.getIsBottomSheetMode());

        ConvThreadHelper.INSTANCE.navigateToThreadDetail(chat, topics, root, null, FirstScreenMode.SHOW_NEWEST, 0L);
        ConvThreadDetailActivity page = startNext(chat);
        assertFalse(page.getIsMessageThreadDetail());
        assertFalse(page.getIsBottomSheetMode());
    }
}
