package com.alibaba.android.dingtalkim.chatv2.richtext;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.LoginHelper;
import unnamed.RichText;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Rich-text chats as the Messages tab opens them, with the messages a test needs. */
final class RichTextChats {
    private RichTextChats() {
    }

    static void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    static void idle(long simulatedMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(simulatedMillis));
    }

    /** A rich-text message of the text; its payload is the given one when not null. */
    static Message richText(String text, String payload) {
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = text;
        param.extra().put("payloadV2", payload != null ? payload : new RichText(text).toRichTextModel(true).toString());
        return IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(param);
    }

    /** A member's message that arrived in the group (the stand-in keeps it with its sender). */
    static void receive(Conversation group, Message message, long senderId) throws Exception {
        message.sendTo(group, null);
        Field sender = Message.class.getDeclaredField("senderId");
        sender.setAccessible(true);
        sender.setLong(message, senderId);
        idle(100);
    }

    /** The rich text quoting the source, as the sender puts a quote into a rich-text reply. */
    static Message quoting(Message richText, Message source, String sourceNick) {
        MessageContent.ReplyMessageContent quote = (MessageContent.ReplyMessageContent) IMEngine
                .getIMService(MessageBuilder.class)
                .buildReplyMessage(ChatMessageSender.buildResponseParams(source, sourceNick, new MessageBuilderParam()))
                .messageContent();
        ((MessageContent.RichTextMessageContent) richText.messageContent()).setReplyInfo(quote);
        return richText;
    }

    /** Home, the Messages tab, a tap on the conversation titled so: the chat screen it starts. */
    static ChatMsgActivityV2 openFromMessagesTab(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle(1000);
        View row = shownText(home.findViewById(com.alibaba.android.rimet.R.id.home_content), title);
        assertNotNull(row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        ChatMsgActivityV2 chat = Robolectric.buildActivity(ChatMsgActivityV2.class, started).setup().get();
        idle(1500);
        return chat;
    }

    /** The shown text view under root with exactly this text, or null. */
    static TextView shownText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The row of the message list that holds the view. */
    static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
