/*
 * Drives a chat opened from the Messages tab through Robolectric to check that tapping a quick
 * reply's quote area starts the topic page, while tapping the reply text starts nothing. The
 * @Before method builds the state held in the group and topic fields. Lee creates a group whose
 * extension carries the topic-group key and posts a text message with topic id 9001. Mia
 * quick-replies to it, and Lee is signed in again, so the chat is opened as his. Each asynchronous
 * step is followed by moving the main looper's clock forward, because callbacks and UI work run
 * only when that looper is driven.
 */
package com.alibaba.android.dingtalkim.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ReplyMsgFromRVViewHolder;
import com.alibaba.android.dingtalkim.session.HomeChat;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.R;
import unnamed.TopicUserProfileConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A reply in a topic group's chat, opened from the Messages tab: its quote leads to the topic page. */
@RunWith(RobolectricTestRunner.class)
public class ReplyQuoteTopicTest {
    /**
     * Set inside the create callback, so it stays null until the looper has run that callback.
     */
    private Conversation group;
    /**
     * Lee's topic message; the tests compare message ids against it.
     */
    private Message topic;

    /**
     * Signs in locally and writes the profile into the user cache, so the nick for this uid is
     * known without a server.
     */
    private static void signIn(long uid, String nick) {
        LoginHelper.localLogin(null, new LoginRecordObject(uid, nick, null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = uid;
        profile.nick = nick;
        UserEngine.get().updateCache(profile, uid);
    }

    /**
     * Runs the main-looper tasks that fall due within the next millis milliseconds, moving the
     * paused clock forward; posts delayed beyond that stay queued.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lee's topic in the topic group "Team lunch", and Mia's reply to it. */
    @Before
    public void topicWithAReply() {
        signIn(42L, "Lee");
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team lunch");
        params.setOpenIds(Arrays.asList(43L, 44L));
        params.setTypeMask(2);
        params.setExtension(Collections.singletonMap(TopicUserProfileConverter.KEY_TOPIC_GROUP, "1"));
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                group = conversation;
            }

            @Override
            public void onException(String code, String reason) {
                // A failed create fails the test at once rather than leaving group null.
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, params);
        // The create callback runs only once the looper idles; group is set from here on.
        idle(100);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        topic = builder.buildTextMessage("Where do we eat on Friday?");
        // Topic id 9001 in the attributes is read back from the new reply at the end of the first
        // test.
        builder.appendAttributes(topic, 0L, Collections.singletonMap(TopicUserProfileConverter.KEY_TOPIC_ID, "9001"));
        topic.sendTo(group, null);
        idle(100);
        // Mia sends the quick reply, so it comes from her account and not Lee's.
        signIn(43L, "Mia");
        TopicUserProfileConverter.sendQuickReply(topic, "The noodle place", false);
        idle(100);
        // Lee again, the account whose chat both tests open.
        signIn(42L, "Lee");
    }

    /** Mia's reply row in the chat. */
    private static View replyRow(ChatMsgActivityV2 chat) {
        // Scans only the rows the RecyclerView currently has as children and returns the first
        // whose holder is a ReplyMsgFromRVViewHolder; a reply that is not among those rows makes
        // the test fail here.
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ReplyMsgFromRVViewHolder) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no reply row");
    }

    /** A finger's tap on the middle of the view, as the screen delivers it. */
    private static void tap(Activity activity, View view) {
        // Uses window coordinates because Activity.dispatchTouchEvent routes by window position;
        // for example, a view at (40, 300) sized 200 by 60 is tapped at (140, 330).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Only 50 ms pass between down and up, which keeps the press short; the 1000 ms idle
        // afterwards lets click work posted to the looper run.
        idle(50);
        // The up event reuses the down time and carries the current clock as its event time, so
        // the two events form one gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    private static List<Message> stored(Conversation conversation) {
        List<Message> messages = new ArrayList<>();
        // Loads up to 50 messages starting from a null message; results arrive only in the
        // callback, so the list fills during the idle below.
        conversation.listPreviousMessages(null, 50, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                messages.addAll(result);
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
        idle(100);
        return messages;
    }

    @Test
    public void tappingAReplysQuoteOpensTheTopicPageWhereAReplyIsSent() {
        // Opens the session list, then the chat titled "Team lunch" from it.
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Team lunch");
        View row = replyRow(chat);
        // The quote shows the topic's text, which confirms the reply row is bound to the right
        // source.
        assertEquals("Where do we eat on Friday?", ((TextView) row.findViewById(R.id.tv_quote_text)).getText().toString());

        tap(chat, row.findViewById(R.id.ll_quote_area));

        // Robolectric records started intents instead of launching them; the page is built from
        // this intent by hand below.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        // Resolving the intent against the package manager confirms that it names the topic page.
        assertEquals(TopicReplyActivity.class.getName(), started.resolveActivity(chat.getPackageManager()).getClassName());
        TopicReplyActivity page = Robolectric.buildActivity(TopicReplyActivity.class, started).setup().get();
        idle(1000);
        ListView replies = page.findViewById(R.id.topic_reply_list);
        // The topic first, then Mia's reply.
        assertEquals(2, replies.getAdapter().getCount());
        // Item 0 is the topic itself, matched by message id.
        assertEquals(topic.messageId(), ((Message) replies.getAdapter().getItem(0)).messageId());

        ((EditText) page.findViewById(R.id.topic_reply_input)).setText("Friday works for me");
        // Sends through the page's own button after the input has been filled.
        page.findViewById(R.id.topic_reply_send).performClick();
        idle(1000);

        // The new reply joins the list: the topic, Mia's reply and Lee's reply.
        assertEquals(3, replies.getAdapter().getCount());
        List<Message> messages = stored(group);
        // The newest stored message, last in the loaded list, is taken as the one just sent.
        Message sent = messages.get(messages.size() - 1);
        MessageContent.ReplyMessageContent content = (MessageContent.ReplyMessageContent) sent.messageContent();
        assertEquals("Friday works for me", content.getReplyText());
        // Its source is the topic, not the reply of Mia's whose quote was tapped.
        assertEquals(topic.messageId(), content.getSourceMessage().messageId());
        // It belongs to the topic, so its own quote leads to the topic page too.
        assertEquals(9001L, TopicUserProfileConverter.getTopicId(sent));
    }

    @Test
    public void aTapOnTheReplyTextBesideTheQuoteOpensNoTopicPage() {
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Team lunch");

        // The same reply row, but this time the reply text view beside the quote area.
        tap(chat, replyRow(chat).findViewById(R.id.tv_reply_text));

        // No intent was started at all.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
