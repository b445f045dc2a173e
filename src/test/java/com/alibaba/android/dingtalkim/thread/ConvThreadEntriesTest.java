/*
 * Robolectric tests that drive a topic-mode group's chat screen through the shared fixture and
 * follow each tap to the page it starts. Setup signs in and sets a config switch. It then creates
 * the group "Shorebirds" with one rich-text root post and three text replies in that post's
 * thread, and opens the chat last so the screen loads all of them. Each test taps views and uses
 * startNext to build whichever activity the tapped page launched, then asserts on visible text or
 * on thread identity. The after step resets the static message-thread flag and the switch, so a
 * test that changes them does not affect the tests run after it.
 */
package com.alibaba.android.dingtalkim.thread;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.activities.ConvThreadDetailActivity;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.activity.ConvThreadActivity;
import com.alibaba.android.dingtalkim.thread.view.ConvThreadReplyMsgAdapter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConversationUtil;
import unnamed.ImGrayConfig;
import unnamed.R;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.group;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.post;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.startNext;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Threads from a chat: a group that talks in threads offers its thread list, a new thread and a
 * thread's detail; with message threads on, a message's replies section opens its thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvThreadEntriesTest {
    /**
     * The chat fields are set in setup; tests that add messages open the chat again into `chat`,
     * so that the screen shows the new rows.
     */
    private Conversation topics;
    private Message root;
    private ChatMsgActivityV2 chat;

    @Before
    public void openTheTopicGroup() {
        ChatPageFixture.signIn();
        // The switch is set before the chat opens, and the after step turns it off again.
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_right_menu_android", true, null);
        topics = group("Shorebirds", true);
        root = post(topics, "Where do plovers nest?", true);
        // The root's thread is read from memory right after `post`, which has already idled the
        // main looper, so the send has been processed by this point.
        Conversation thread = IMEngine.getIMService(ConversationService.class)
                .getConversationFromMemory(ConversationUtil.getThreadId(root));
        // Three replies, in this order. The reply tests expect the newest two ("On gravel bars",
        // then "Among dunes") to be shown, with one counted as earlier.
        say(thread, "On shingle beaches");
        say(thread, "Among dunes");
        say(thread, "On gravel bars");
        chat = openChat(topics);
    }

    @After
    public void messageThreadsAsConfigured() {
        // The flag is cleared to null, not set to false, which leaves it unset for the next test.
        ImGrayConfig.normalGroupThreadReply = null;
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_right_menu_android", false, null);
    }

    /** A text message sent into the conversation. */
    private static Message say(Conversation conversation, String text) {
        // This builds a plain text message, unlike the fixture's `post`, which builds a rich-text
        // one. The looper is idled so that the send has been handled before the message is
        // returned.
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        message.sendTo(conversation, null);
        ShadowLooper.idleMainLooper();
        return message;
    }

    /** A message's thread as the server hands it out once someone replied in it. */
    private static Conversation threadOf(Message root) {
        // A one-slot array lets the anonymous callback hand back its result. The slot is read
        // straight after the call, so it stays null if onSuccess has not run by then or if
        // onException fired.
        final Conversation[] thread = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                thread[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, ConversationUtil.getThreadId(root), false, Conversation.ConversationSourceType.MOCK_IF_SERVER_NOT_EXIST);
        return thread[0];
    }

    /** The title bar key whose spoken name is the text, or null. */
    private static View titleKey(Activity activity, String name) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches content descriptions, so icon-only keys can be found by their spoken
        // name. Android matches by containment, ignoring case, and the first match in tree order
        // is returned.
        activity.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The open pages are asked to build their title bar's menu again, as the settings page asks. */
    private static void askForMenus(Activity activity) {
        // sendBroadcastSync delivers to the registered receivers on this thread before it returns;
        // idling the looper then runs any work those receivers posted.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("intent_action_refresh_setting_red_dot"));
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view) {
        // The looper is idled after the click, so that whatever the click posted, such as starting
        // an activity, has happened before the test checks for it.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private ConvThreadActivity openThreadList() {
        // The menu has to be requested first: the first test shows that the Threads key is absent
        // until it is.
        askForMenus(chat);
        tap(titleKey(chat, "Threads"));
        // The generic return type is whatever the caller assigns it to. The result is null if the
        // tap started nothing.
        return startNext(chat);
    }

    /** The lists of thread replies shown under posts. */
    private static List<RecyclerView> replyLists(View view, List<RecyclerView> found) {
        // The search collects only reply lists that are shown, and it does not look inside a list
        // it has matched. It appends to the list passed in and returns that same list, so callers
        // can pass a new empty list.
        if (view instanceof RecyclerView && view.isShown()
                && ((RecyclerView) view).getAdapter() instanceof ConvThreadReplyMsgAdapter) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                replyLists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void theThreadsKeyOpensTheConversationsThreadList() {
        // The key is absent before any menu request, even in a topic group.
        assertNull(titleKey(chat, "Threads"));
        ConvThreadActivity list = openThreadList();
        assertNotNull(viewWithText(list.getWindow().getDecorView(), "Where do plovers nest?"));

        // A group created without topic mode gets no Threads key, even after the menu request.
        ChatMsgActivityV2 plain = openChat(group("Waders", false));
        askForMenus(plain);
        assertNull(titleKey(plain, "Threads"));
    }

    @Test
    public void aTapOnTheThreadListsTitleOpensTheSettingsDrawer() {
        // The switch is set before the thread list opens, because that page reads it as it is
        // built.
        GaeaConfigInterface.getInstance().updateSwitch("chat", "enable_immersive_chat_android", true, null);
        ConvThreadActivity list = openThreadList();
        tap(viewWithText(list.getWindow().getDecorView(), "Shorebirds"));
        assertTrue(list.getChatSettingDrawer().isShowing());
    }

    @Test
    public void aThreadWrittenFromTheThreadListStartsAndShowsThere() {
        ConvThreadActivity list = openThreadList();
        askForMenus(list);
        // The first round is cancelled, so the latest message must still be the root. Only the
        // second round, which taps Send, posts a new thread root that the list then shows.
        tap(titleKey(list, "New thread"));
        Activity editor = startNext(list);
        ((EditText) editor.findViewById(R.id.rich_edit_text)).setText("Oystercatchers at dawn");
        tap(viewWithText(editor.getWindow().getDecorView(), "Cancel"));
        assertSame(root, topics.latestMessage());

        tap(titleKey(list, "New thread"));
        editor = startNext(list);
        ((EditText) editor.findViewById(R.id.rich_edit_text)).setText("Oystercatchers at dawn");
        tap(viewWithText(editor.getWindow().getDecorView(), "Send"));
        assertTrue(ConversationUtil.isThreadRootMessage(topics.latestMessage()));
        assertNotNull(viewWithText(list.getWindow().getDecorView(), "Oystercatchers at dawn"));
    }

    @Test
    public void aReplyUnderAPostOpensItsThread() {
        // A second post without replies is added and the chat reopened, so exactly one post
        // carries a reply list.
        post(topics, "Any avocets today?", true);
        chat = openChat(topics);
        List<RecyclerView> lists = replyLists(chat.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(1, lists.size());

        RecyclerView replies = lists.get(0);
        // The last row is "Lee: Among dunes" (see the next test's order), and the detail page it
        // opens must show that reply.
        tap(replies.getChildAt(replies.getChildCount() - 1));
        ConvThreadDetailActivity detail = startNext(chat);
        assertSame(root.getConvThread(), detail.getChatMsgPage().getConversation().getConvThread());
        assertNotNull(viewWithText(detail.getWindow().getDecorView(), "Among dunes"));
    }

    @Test
    public void aPostShowsItsLatestRepliesNewestFirstBelowTheEarlierOnesAndOneArrivingWhileItIsOpen() {
        // With three replies, the two newest are listed newest first beneath an "Earlier replies:
        // 1" row. A fourth reply moves the count to 2 and puts "Off the spit" on top.
        assertEquals(Arrays.asList("Earlier replies: 1", "Lee: On gravel bars", "Lee: Among dunes"), shownReplies());

        // The chat is not reopened, so the new reply has to reach the page that is already open.
        say(threadOf(root), "Off the spit");
        assertEquals(Arrays.asList("Earlier replies: 2", "Lee: Off the spit", "Lee: On gravel bars"), shownReplies());
    }

    /** The rows of the reply list under the post, as the open chat page shows them now. */
    private List<String> shownReplies() {
        // Each row is read as a TextView; the first reply list on the page is the root's.
        RecyclerView replies = replyLists(chat.getWindow().getDecorView(), new ArrayList<>()).get(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < replies.getChildCount(); i++) {
            shown.add(((TextView) replies.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    @Test
    public void tappingAPostInTheThreadListOpensItsThread() {
        ConvThreadActivity list = openThreadList();
        RecyclerView posts = list.findViewById(R.id.chat_msg_list_view);
        // Tapping the list outside any row must start nothing, which makes startNext return null.
        tap(posts);
        assertNull(startNext(list));

        // Row 0 is the root post, the only post in this list.
        tap(posts.getChildAt(0));
        ConvThreadDetailActivity detail = startNext(list);
        assertSame(root.getConvThread(), detail.getChatMsgPage().getConversation().getConvThread());
        assertNotNull(viewWithText(detail.getWindow().getDecorView(), "On gravel bars"));
    }

    @Test
    public void aThreadOpenedWithNoRepliesShowsEachReplySent() throws InterruptedException {
        post(topics, "Any avocets today?", true);
        ConvThreadActivity list = openThreadList();
        View post = viewWithText(list.getWindow().getDecorView(), "Any avocets today?");
        // The loop climbs from the text view to the list's direct child, the row, because the tap
        // has to land on the row itself.
        while (!(post.getParent() instanceof RecyclerView)) {
            post = (View) post.getParent();
        }
        tap(post);
        ConvThreadDetailActivity detail = startNext(list);
        for (String reply : new String[]{"Two by the pier", "Four more now"}) {
            ((EditText) detail.findViewById(R.id.rich_edit_text)).setText(reply);
            tap(detail.findViewById(R.id.rich_input_toolbar_send));
            // The page sends a text on its own thread: wait for its row.
            ChatPageFixture.waitFor(() -> viewWithText(detail.getWindow().getDecorView(), reply) != null);
            assertNotNull(viewWithText(detail.getWindow().getDecorView(), reply));
        }
    }

    @Test
    public void withMessageThreadsARichTextPostStillShowsItsLatestReplies() {
        // The flag is static, and the after step puts it back to null.
        ImGrayConfig.normalGroupThreadReply = Boolean.TRUE;
        // A plain text message gets one reply of its own. The rich-text root must still show its
        // own reply list ("Lee: Among dunes"), and exactly one row on the screen may show the
        // reply action.
        say(threadOf(say(topics, "Terns calling")), "Little terns");
        chat = openChat(topics);
        List<RecyclerView> lists = replyLists(chat.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(1, lists.size());
        assertNotNull(viewWithText(lists.get(0), "Lee: Among dunes"));
        int actions = 0;
        for (View row : ChatPageFixture.rows(chat)) {
            View action = row.findViewById(R.id.im_message_thread_reply_action);
            actions += action != null && action.isShown() ? 1 : 0;
        }
        assertEquals(1, actions);
    }

    @Test
    public void theRepliesSectionOfAMessageThreadOpensItAsASheet() {
        ImGrayConfig.normalGroupThreadReply = Boolean.TRUE;
        // A group without topic mode: only "Godwits flying over" has a reply, and "Second note"
        // has none, so the test expects exactly one reply action.
        Conversation waders = group("Waders", false);
        Message godwits = say(waders, "Godwits flying over");
        say(threadOf(godwits), "Heading north");
        say(waders, "Second note");
        chat = openChat(waders);
        List<View> actions = new ArrayList<>();
        for (View row : ChatPageFixture.rows(chat)) {
            View action = row.findViewById(R.id.im_message_thread_reply_action);
            if (action != null && action.isShown()) {
                actions.add(action);
            }
        }
        assertEquals(1, actions.size());

        tap(actions.get(0));
        ConvThreadDetailActivity sheet = startNext(chat);
        // Opened from the reply action, the detail page reports itself as a message-thread detail.
        assertTrue(sheet.getIsMessageThreadDetail());
        assertSame(godwits.getConvThread(), sheet.getChatMsgPage().getConversation().getConvThread());
        assertNotNull(viewWithText(sheet.getWindow().getDecorView(), "Heading north"));
    }

    @Test
    public void theRepliesSectionShowsTheFiveLatestRepliesNewestFirstEachAfterItsAvatar() {
        // Six replies are sent; the list must hold only the five newest, 6 down to 2, so reply 1
        // is dropped.
        ImGrayConfig.normalGroupThreadReply = Boolean.TRUE;
        Conversation waders = group("Waders", false);
        Message godwits = say(waders, "Godwits flying over");
        for (int i = 1; i <= 6; i++) {
            say(threadOf(godwits), "Heading north " + i);
        }
        chat = openChat(waders);
        // findViewById returns the first reply list in the tree, which here belongs to the only
        // message that has replies.
        RecyclerView replies = chat.findViewById(R.id.im_message_thread_reply_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < replies.getChildCount(); i++) {
            View avatar = replies.getChildAt(i).findViewById(R.id.im_message_thread_reply_avatar);
            // The summary draws the avatar's picture at its start (the placeholder character).
            assertTrue(avatar.getWidth() > 0 && avatar.getHeight() > 0);
            shown.add(((TextView) replies.getChildAt(i).findViewById(R.id.im_message_thread_reply_summary)).getText().toString());
        }
        // Each summary starts with U+FFFC, the object replacement character at the avatar's place.
        assertEquals(Arrays.asList("\uFFFCLee: Heading north 6", "\uFFFCLee: Heading north 5", "\uFFFCLee: Heading north 4",
                "\uFFFCLee: Heading north 3", "\uFFFCLee: Heading north 2"), shown);
    }
}
