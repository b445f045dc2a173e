/*
 * Exercises the topic page under Robolectric: sending a reply, refusing a blank one, gathering
 * emotions per emotion, loading nicks in the asked order, and marking replies read. startTopic
 * builds the scene every test shares, switching the signed-in account between Lee, Mia and Omar so
 * that each message comes from its own author. openTopic reaches the page through the same span
 * click a row's emotions use. await turns a Callback into a return value by idling the main looper
 * and taking the first success; if none arrives in that time, get(0) throws instead of returning
 * null.
 */
package com.alibaba.android.dingtalkim.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import unnamed.EmotionClickableSpan;
import unnamed.LoginHelper;
import unnamed.NickListResult;
import unnamed.NickLoader;
import unnamed.R;
import unnamed.TopicUserProfileConverter;
import unnamed.UserNickItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicReplyActivityTest {

    /** Signs the account in as the login module does; its profile is then known on the device. */
    private static void signIn(long uid, String nick) {
        // A failed local login fails the test through this callback.
        LoginHelper.localLogin(null, new LoginRecordObject(uid, nick, null),
                new com.alibaba.android.user.login.change.Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        throw new AssertionError(errorCode);
                    }
                });
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = uid;
        profile.nick = nick;
        // Puts the nick into the user cache so pages can show it without a server.
        UserEngine.get().updateCache(profile, uid);
    }

    private static void idle() {
        // Each call advances the main looper's clock by 500 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Works only when the callback fires within one idle: a result delivered later leaves the list
     * empty, and get(0) then throws IndexOutOfBoundsException.
     */
    private static <T> T await(Consumer<Callback<T>> call) {
        List<T> result = new ArrayList<>();
        call.accept(new Callback<T>() {
            @Override
            public void onSuccess(T value) {
                result.add(value);
            }

            @Override
            public void onException(String code, String reason) {
                // Both the error code and the reason go into the failure message.
                throw new AssertionError(code + " " + reason);
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        });
        idle();
        return result.get(0);
    }

    /** Lee starts a topic in the group; Mia replies to it and Omar leaves an emotion on it. */
    private static Message startTopic(String title) {
        signIn(42L, "Lee");
        // Lee's group, with Mia (43) and Omar (44) as members.
        Conversation conversation = await(cb -> IMEngine.getIMService(ConversationService.class)
                .createConversation(cb, title, null, null, 2, 43L, 44L));
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message topic = builder.buildTextMessage("Where do we eat on Friday?");
        builder.appendAttributes(topic, 0L, Collections.singletonMap(TopicUserProfileConverter.KEY_TOPIC_ID, "9001"));
        // The message returned by the send callback is the one that later replies point to.
        Message sent = await(cb -> topic.sendTo(conversation, cb));
        signIn(43L, "Mia");
        // Mia's text reply and Omar's "OK" emotion reply both answer the topic; the first test
        // expects the list to hold the topic and Mia's reply, and Omar to appear among the
        // emotions.
        TopicUserProfileConverter.sendQuickReply(sent, "The noodle place", false);
        signIn(44L, "Omar");
        TopicUserProfileConverter.sendEmotionReply(sent, "OK", false);
        // Back to Lee, the viewer in every test.
        signIn(42L, "Lee");
        idle();
        return sent;
    }

    /** Taps the topic's emotions, as its row does, and opens the page that the route starts. */
    private static TopicReplyActivity openTopic(Message topic) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The span's click is the route under test; the page it starts is recorded, not launched.
        new EmotionClickableSpan(chat, topic, null).onClick(new View(chat));
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TopicReplyActivity.class.getName(), started.resolveActivity(chat.getPackageManager()).getClassName());
        // setup() takes the page through its lifecycle with the started intent, which is where the
        // page reads the topic from.
        TopicReplyActivity page = Robolectric.buildActivity(TopicReplyActivity.class, started).setup().get();
        idle();
        return page;
    }

    /**
     * Depth-first, in child order, collects the text of every TextView whose own visibility is
     * VISIBLE; a hidden parent does not exclude its children here, as isShown would.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<Message> messages(Conversation conversation) {
        // Up to 50 of the conversation's messages, returned through await.
        return await(cb -> conversation.listPreviousMessages(null, 50, cb));
    }

    @Test
    public void replyToATopicAndSeeRepliesWithNicksAndEmotions() {
        Message topic = startTopic("Team lunch");
        TopicReplyActivity page = openTopic(topic);

        ListView list = page.findViewById(R.id.topic_reply_list);
        // Two items: the topic and Mia's reply.
        assertEquals(2, list.getAdapter().getCount());
        RecyclerView emotions = page.findViewById(R.id.topic_emotion_list);
        // The whole text list is the failure message, so a failing run shows what was on screen.
        assertTrue(texts(emotions).toString(), texts(emotions).get(0).contains("Omar"));

        EditText input = page.findViewById(R.id.topic_reply_input);
        input.setText("Friday works for me");
        page.findViewById(R.id.topic_reply_send).performClick();
        // Two idles, 1000 ms of clock in all, give the send and the list update time to finish.
        idle();
        idle();

        assertEquals(3, list.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter with no recycled view, so every item is
            // checked whether it is on screen or not.
            shown.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Mia", "The noodle place", "Friday works for me")));
        // The last stored message is taken as the reply just sent; the conversation is loaded
        // twice on this line.
        Message reply = messages(page.getConversation()).get(messages(page.getConversation()).size() - 1);
        MessageContent.ReplyMessageContent content = (MessageContent.ReplyMessageContent) reply.messageContent();
        assertEquals("Friday works for me", content.getReplyText());
        assertEquals(topic.messageId(), content.getSourceMessage().messageId());
        // A successful send empties the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        Message topic = startTopic("Book club");
        TopicReplyActivity page = openTopic(topic);
        // The count before the attempt, so the test can show that nothing was stored after it.
        int stored = messages(page.getConversation()).size();

        ((EditText) page.findViewById(R.id.topic_reply_input)).setText("   ");
        page.findViewById(R.id.topic_reply_send).performClick();
        idle();

        // The refusal appears as a toast with the topic_reply_empty string.
        assertEquals(page.getString(R.string.topic_reply_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, messages(page.getConversation()).size());
    }

    @Test
    public void emotionsAreGatheredPerEmotionWithEachMemberOnce() {
        Message topic = startTopic("Hikes");
        signIn(45L, "Ana");
        // Ana sends the same "OK" twice; the gathered emotion must still list her only once.
        TopicUserProfileConverter.sendEmotionReply(topic, "OK", false);
        TopicUserProfileConverter.sendEmotionReply(topic, "OK", false);
        TextEmotionObject text = new TextEmotionObject();
        text.text = "Yes!";
        text.backgroundId = "#FFE5E6EB";
        TopicUserProfileConverter.sendTextEmotion(topic, text, false, null, null);
        idle();

        // Five replies: Mia's text, Omar's OK, Ana's two OKs and her text emotion.
        List<Message> replies = NativeTopicReplyFragment.collectReplies(topic, messages(topic.conversation()));
        assertEquals(5, replies.size());
        List<TopicSampleEmotionsObject> emotions = NativeTopicReplyFragment.collectEmotions(replies);
        // Two groups. "OK" holds Omar (44) and Ana (45) in that order, with a count of 2 because
        // it counts members and not sends. The other group is the text emotion.
        assertEquals(2, emotions.size());
        assertEquals("OK", emotions.get(0).name);
        assertEquals(Arrays.asList(44L, 45L), emotions.get(0).uids);
        assertEquals(2, emotions.get(0).count);
        assertEquals(2, emotions.get(1).emotionTypeV2);
        // The text emotion is read back from its IDL form to compare its text.
        assertEquals("Yes!", TextEmotionObject.fromIdl(emotions.get(1).textEmotion).text);
    }

    @Test
    public void nicksArePutInTheOrderAskedAndUnknownMembersAreLeftOut() {
        Message topic = startTopic("Music");
        List<NickListResult> delivered = new ArrayList<>();
        // Asks for 44, an unknown 99, 43 and 44 again; the final list keeps the asked order and
        // leaves out 99 and the repeated 44, giving Omar then Mia.
        NickLoader.loadNicks(topic.conversation(), Arrays.asList(44L, 99L, 43L, 44L), new Callback<NickListResult>() {
            @Override
            public void onSuccess(NickListResult result) {
                delivered.add(result);
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(NickListResult data, int progress) {
            }
        });
        idle();

        // The names this device holds first, then, the group nicks being out of reach offline,
        // the final list with the same names.
        assertEquals(2, delivered.size());
        assertTrue(!delivered.get(0).done && delivered.get(1).done);
        List<String> nicks = new ArrayList<>();
        for (UserNickItem item : delivered.get(1).items) {
            // The nick as it is shown in this conversation.
            nicks.add(item.getNickFor(topic.conversationId()));
        }
        assertEquals(Arrays.asList("Omar", "Mia"), nicks);
    }

    @Test
    public void theTopicPageMarksReceivedRepliesRead() {
        Message topic = startTopic("Garden");
        // The first collected reply, Mia's, which is still unread by Lee before the page opens.
        Message miaReply = NativeTopicReplyFragment.collectReplies(topic, messages(topic.conversation())).get(0);
        assertTrue(!miaReply.iHaveRead());

        TopicReplyActivity page = openTopic(topic);

        // Fresh copies loaded from the conversation are checked, not the message fetched before
        // the page opened.
        List<Message> stored = messages(page.getConversation());
        for (Message message : stored) {
            if (message.messageId() == miaReply.messageId()) {
                assertTrue(message.iHaveRead());
            }
        }
    }
}
