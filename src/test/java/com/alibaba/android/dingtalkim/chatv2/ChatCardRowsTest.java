/*
 * Sends interactive cards and markdown messages into a new group, opens that group from the
 * Messages tab through SessionListScreen and HomeChat, and reads back what each message row shows.
 * rowTexts lays the chat list out at 720 by 100000 pixels so every row becomes a child at once.
 * collect then walks each row's view tree for visible, non-empty texts. ChatPageFixture signs in
 * before each test. Messages are sent before the chat is opened, so the rows reflect what the
 * store holds when the chat opens. MiniAppMarkdown supplies a markdown body whose content type is
 * chosen per test.
 */
package com.alibaba.android.dingtalkim.chatv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.session.HomeChat;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.MessageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Card and mini-app markdown messages in a chat opened from the Messages tab: each shows in its row. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardRowsTest {

    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    /** The texts shown in each message row, top to bottom. */
    private static List<List<String>> rowTexts(ChatMsgActivityV2 chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        // A height of 100000 px leaves room for every message, so the RecyclerView makes a child
        // for each one and none is left out as off-screen.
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

    /**
     * Walks depth-first, so texts come out in view-tree order. A hidden or empty TextView adds
     * nothing, and a TextView is never descended into because it is not a ViewGroup.
     */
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
        // A null cardData gives the card no extension map at all; this is the card-without-data
        // case.
        Map<String, String> extension = cardData == null ? null : Collections.singletonMap("cardData", cardData);
        return IMEngine.getIMService(MessageBuilder.class).buildInteractiveCardMessage(1, 99L, null, null, extension);
    }

    @Test
    public void aCardShowsItsTitleAndContentAndACardWithoutDataAnEmptyCard() throws Exception {
        Conversation group = ChatPageFixture.group("Budget cards", false);
        card("{\"title\":\"Quarterly budget\",\"content\":\"Approved by finance\"}").sendTo(group, null);
        card(null).sendTo(group, null);

        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Budget cards");
        List<List<String>> rows = rowTexts(chat);

        // Two messages give two rows, so the card without data still gets a row.
        assertEquals(2, rows.size());
        // Title and content appear as one text joined by a newline. The row's text list doubles as
        // the failure message.
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Quarterly budget\nApproved by finance"));
        // The card without data shows its card, with no text in it.
        assertTrue(ChatPageFixture.rows(chat).get(1).findViewById(R.id.card_view_container).isShown());
        // Its card container is shown, yet no visible text is found anywhere in the row.
        assertEquals(Collections.emptyList(), rows.get(1));
    }

    @Test
    public void aSentAndAReceivedMiniAppMarkdownShowTheirTextInTheirRows() throws Exception {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // Built first and kept in a variable, so its sender can be changed after it is sent.
        Message received = builder.buildMessage(new MiniAppMarkdown());
        Conversation group = ChatPageFixture.group("Leave approvals", false);
        builder.buildMessage(new MiniAppMarkdown()).sendTo(group, null);
        received.sendTo(group, null);
        // The in-memory IM store keeps what this device sends; a member's message is one it
        // received, which the stand-in has no server for: its sender is set as it would arrive.
        Field sender = Message.class.getDeclaredField("senderId");
        sender.setAccessible(true);
        // From here on the message carries sender 7001 rather than the signed-in user 42, so one
        // of the two rows is a received row.
        sender.setLong(received, 7001L);

        List<List<String>> rows = rowTexts(HomeChat.open(SessionListScreen.open(), "Leave approvals"));

        assertEquals(2, rows.size());
        // Both the sent row and the received row must show the markdown as plain "Leave request
        // approved", with the bold markers gone.
        for (List<String> row : rows) {
            assertTrue(row.toString(), row.contains("Leave request approved"));
        }
    }

    @Test
    public void aRobotMarkdownWithAnEmptyBackgroundColourShowsItsText() throws Exception {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // The explicit type takes the robot-markdown path. appendAttributes adds a bgColor
        // attribute whose value is empty, and the row must still show the text.
        Message markdown = builder.appendAttributes(builder.buildMessage(new MiniAppMarkdown(1200)), 0L,
                Collections.singletonMap("bgColor", ""));
        Conversation group = ChatPageFixture.group("Robot notices", false);
        markdown.sendTo(group, null);

        List<List<String>> rows = rowTexts(HomeChat.open(SessionListScreen.open(), "Robot notices"));

        assertEquals(1, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Leave request approved"));
    }

    /** The markdown a mini-app shares into a chat (content type 1203). */
    private static final class MiniAppMarkdown implements MessageContent.RobotMarkdownContent {
        /**
         * The content type that type() reports. The no-argument constructor uses the mini-app
         * markdown type.
         */
        private final int type;

        MiniAppMarkdown() {
            this(MessageUtils.TYPE_MINI_APP_MARKDOWN);
        }

        /** Another type: a robot's markdown. */
        MiniAppMarkdown(int type) {
            this.type = type;
        }

        @Override
        public int type() {
            return type;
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
            // Bold markdown; every test expects the row to show it as "Leave request approved".
            return "**Leave request** approved";
        }
    }
}
