/*
 * Robolectric tests for a message's long-press menu. longPress long-clicks a row, idles so the
 * dialog shows, and returns its entries through dialogItems; choose then picks one by its text.
 * One test resends an unsent message. One tags a message twice through the tag dialog, first with
 * a blank tag. One opens a thread's detail page and checks which entries remain there.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ConvThreadHelper;
import unnamed.ConversationUtil;
import unnamed.MessageFilters;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.choose;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.dialogItems;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.group;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.post;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.rows;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A message's long-press menu on the chat screen, with the entries of the message menu plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgLongClickMenuTest {

    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    private static List<String> longPress(Activity page, int row) {
        // performLongClick returns true only when a listener consumed it, so a row with no menu
        // fails here.
        assertTrue(rows(page).get(row).performLongClick());
        ShadowLooper.idleMainLooper();
        return dialogItems();
    }

    @Test
    public void aMessageThatWasNotSentIsResentFromItsMenu() {
        Conversation team = group("Plover team", false);
        // The false flag yields the message the test treats as not sent, so its menu offers
        // "Resend".
        Message unsent = post(team, "Counts for Tuesday", false);
        ChatMsgActivityV2 chat = openChat(team);

        // The entries are compared in order and in full: "Resend" first, then "Multi-select".
        assertEquals(Arrays.asList("Resend", "Multi-select"), longPress(chat, 0));
        choose("Resend");
        // The status is read from the same Message object post returned, after choosing "Resend".
        assertEquals(Message.MessageStatus.SENT, unsent.status());
    }

    @Test
    public void aMessageIsTaggedFromItsMenuAndABlankTagIsNotKept() {
        Conversation team = group("Plover team", false);
        Message counts = post(team, "Counts for Tuesday", true);
        ChatMsgActivityV2 chat = openChat(team);

        // Each round reopens the menu and dialog. The blank tag is two spaces, and only "survey"
        // may end up on the message.
        for (String tag : new String[] {"  ", "survey"}) {
            assertTrue(longPress(chat, 0).contains("Tag"));
            choose("Tag");
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // The first EditText in the dialog's view tree receives the tag.
            ChatPageFixture.find(ask.getWindow().getDecorView(), EditText.class).setText(tag);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Collections.singletonList("survey"), MessageFilters.getTags(counts));
    }

    @Test
    public void aThreadPageKeepsOnlyTheEntriesThreadsAllow() {
        // The true flag is how this test gets a group whose root message owns a thread
        // conversation, found below from memory by its thread id.
        Conversation topics = group("Shorebirds", true);
        Message root = post(topics, "Where do plovers nest?", true);
        // The thread conversation must already be in memory once the root is posted.
        Conversation thread = IMEngine.getIMService(ConversationService.class)
                .getConversationFromMemory(ConversationUtil.getThreadId(root));
        // The reply is posted unsent, so "Resend" would be offered if threads did not remove it.
        post(thread, "On shingle beaches", false);
        ChatMsgActivityV2 chat = openChat(topics);
        ConvThreadHelper.INSTANCE.navigateToThreadDetail(chat, topics, root, null, FirstScreenMode.SHOW_NEWEST, 0L);
        // startNext starts the activity the chat just launched and returns it, the thread detail
        // page.
        Activity detail = startNext(chat);

        // Row 0 of the detail page is long-pressed, not a row of the group chat.
        List<String> entries = longPress(detail, 0);
        assertFalse(entries.contains("Resend"));
        assertEquals(Collections.singletonList("Multi-select"), entries);
    }
}
