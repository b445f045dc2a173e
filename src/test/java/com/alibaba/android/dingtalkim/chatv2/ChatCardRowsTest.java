package com.alibaba.android.dingtalkim.chatv2;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.LoginHelper;
import unnamed.MessageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card and mini-app markdown messages in a chat opened from the Messages tab: each shows in its row. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardRowsTest {

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** A group of the user and two members holding the messages, in order. */
    private static void groupWith(String title, Message... messages) {
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, title, null, null, 2, 7001L, 7002L);
        shadowOf(Looper.getMainLooper()).idle();
        for (Message message : messages) {
            message.sendTo(made[0], null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, Messages tab, a tap on the conversation's row: the chat screen the tap starts. */
    private static ChatMsgActivityV2 openFromMessagesTab(String title) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle(1000);
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_content).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ChatMsgActivityV2 chat = Robolectric.buildActivity(ChatMsgActivityV2.class, started).setup().get();
        idle(800);
        return chat;
    }

    /** The texts shown in each message row, top to bottom. */
    private static List<List<String>> rowTexts(ChatMsgActivityV2 chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Message card(String cardData) {
        Map<String, String> extension = cardData == null ? null : Collections.singletonMap("cardData", cardData);
        return IMEngine.getIMService(MessageBuilder.class).buildInteractiveCardMessage(1, 99L, null, null, extension);
    }

    @Test
    public void aCardShowsItsTitleAndContentAndACardWithoutDataAnEmptyCard() throws Exception {
        groupWith("Budget cards", card("{\"title\":\"Quarterly budget\",\"content\":\"Approved by finance\"}"),
                card(null));

        List<List<String>> rows = rowTexts(openFromMessagesTab("Budget cards"));

        assertEquals(2, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Quarterly budget\nApproved by finance"));
        assertTrue(rows.get(1).toString(), Collections.disjoint(rows.get(1), rows.get(0)));
    }

    @Test
    public void aSentAndAReceivedMiniAppMarkdownShowTheirTextInTheirRows() throws Exception {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message received = builder.buildMessage(new MiniAppMarkdown());
        groupWith("Leave approvals", builder.buildMessage(new MiniAppMarkdown()), received);
        // The in-memory IM store keeps what this device sends; a member's message is one it
        // received, which the stand-in has no server for: its sender is set as it would arrive.
        Field sender = Message.class.getDeclaredField("senderId");
        sender.setAccessible(true);
        sender.setLong(received, 7001L);

        List<List<String>> rows = rowTexts(openFromMessagesTab("Leave approvals"));

        assertEquals(2, rows.size());
        for (List<String> row : rows) {
            assertTrue(row.toString(), row.contains("Leave request approved"));
        }
    }

    /** The markdown a mini-app shares into a chat (content type 1203). */
    private static final class MiniAppMarkdown implements MessageContent.RobotMarkdownContent {
        @Override
        public int type() {
            return MessageUtils.TYPE_MINI_APP_MARKDOWN;
        }

        @Override
        public String attachmentExtension(String key) {
            return null;
        }

        @Override
        public void updateLocalAttachmentExtension(String key, String value) {
        }

        @Override
        public String title() {
            return "Leave";
        }

        @Override
        public String text() {
            return "**Leave request** approved";
        }
    }
}
