/*
 * Robolectric tests for the thread service behind the thread list page, which opens the rich
 * editor to start or edit a thread. Setup opens the topic group's chat, opens its thread list
 * through ConvThreadHelper, and builds the service from that page's context. Each test calls a
 * service method, uses startNext on the thread list to build the editor, and types and sends
 * through `write`. The tests check what was posted, whether the editor closed, and the draft that
 * a second edit offers.
 */
package com.alibaba.android.dingtalkim.thread.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkim.chat.input.richedit.RichEditActivity;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgConvThreadServiceProvider;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConvThreadService;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ChatConversationUtils;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Starting a thread with the thread creator: the page's thread service opens the rich editor. */
@RunWith(RobolectricTestRunner.class)
public class ConvThreadCreatorTest {
    private Conversation topics;
    private Message first;
    private Activity threadList;
    private ChatMsgConvThreadService threads;

    @Before
    public void openTheThreadList() {
        ChatPageFixture.signIn();
        topics = group("Shorebirds", true);
        first = post(topics, "Where do plovers nest?", true);
        ChatMsgActivityV2 chat = openChat(topics);
        ConvThreadHelper.openConversationThread(chat, topics.conversationId());
        threadList = startNext(chat);
        // The provider is built from the same page context that the thread list's fragments find,
        // so the service acts on that page. invoke returns the service.
        threads = new ChatMsgConvThreadServiceProvider(ChatPageFixture.pageContext(threadList)).invoke();
    }

    /**
     * `write` types into the editor, taps Send and idles the looper. It returns the editor so the
     * caller can check whether it finished.
     */
    private static Activity write(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.rich_edit_text)).setText(text);
        viewWithText(editor.getWindow().getDecorView(), "Send").performClick();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    @Test
    public void aPostWrittenInTheEditorStartsAThread() {
        threads.createConvThread();
        // After a successful send the editor closes and the new post becomes a thread root: its
        // thread exists in memory and the thread list shows its text.
        Activity editor = write(startNext(threadList), "Oystercatchers at dawn");

        assertTrue(editor.isFinishing());
        Message posted = topics.latestMessage();
        assertTrue(((MessageContent.RichTextMessageContent) posted.messageContent()).getPayloadV2().contains("Oystercatchers at dawn"));
        assertTrue(ConversationUtil.isThreadRootMessage(posted));
        assertNotNull(IMEngine.getIMService(ConversationService.class)
                .getConversationFromMemory(ConversationUtil.getThreadId(posted)));
        assertNotNull(viewWithText(threadList.getWindow().getDecorView(), "Oystercatchers at dawn"));
    }

    @Test
    public void aPostOverTheLengthLimitIsNotSent() {
        threads.createConvThread();
        StringBuilder longText = new StringBuilder();
        // Each append adds 7 characters and the loop stops once the length is past the limit, so
        // the text ends up between 1 and 7 characters over it.
        while (longText.length() <= ChatConversationUtils.getRichTextMaxLength()) {
            longText.append("plover ");
        }
        Activity editor = write(startNext(threadList), longText.toString());

        // An over-long post keeps the editor open and sends nothing, so the latest message is
        // still the first post.
        assertFalse(editor.isFinishing());
        assertSame(first, topics.latestMessage());
    }

    @Test
    public void anEditThatWasNotSentIsOfferedAgainAsADraft() {
        // Editing fills the editor with the post's current text.
        threads.editConvThread(first);
        Activity editor = startNext(threadList);
        assertEquals("Where do plovers nest?", ((EditText) editor.findViewById(R.id.rich_edit_text)).getText().toString());
        write(editor, "Where do ringed plovers nest?");

        // A second edit of the same post shows a dialog instead of the editor. Its positive button
        // opens the editor filled with the text from the earlier edit.
        threads.editConvThread(first);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RichEditActivity draft = startNext(threadList);
        assertEquals("Where do ringed plovers nest?", ((EditText) draft.findViewById(R.id.rich_edit_text)).getText().toString());
    }
}
