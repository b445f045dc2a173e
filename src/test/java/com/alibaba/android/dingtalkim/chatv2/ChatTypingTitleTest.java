/*
 * Robolectric test that sends typing pushes through IMPushReceiver and checks the title TextView
 * of an open one-to-one chat. push wraps a single TypingModel, with a conversation id, a command
 * and type 1, in a DeliveryTypingModel. It delivers it under "typing" and then idles the main
 * looper so the title update lands before the assertion. Command 1 switches the title to
 * "Typing…", command 2 restores the chat name, and a null command is ignored; a push for a
 * different conversation leaves the title alone.
 */
package com.alibaba.android.dingtalkim.chatv2;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.session.HomeChat;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.push.IMPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A typing push for the open one-to-one chat shows in its title until the other side stops. */
@RunWith(RobolectricTestRunner.class)
public class ChatTypingTitleTest {

    private static void idle() {
        // Runs main-looper tasks that fall due within the next 500 ms, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void push(String cid, Integer command) {
        TypingModel model = new TypingModel();
        model.conversationId = cid;
        model.command = command;
        // Every push uses type 1; only the conversation and the command vary between calls.
        model.type = 1;
        DeliveryTypingModel push = new DeliveryTypingModel();
        push.typingModels = Collections.singletonList(model);
        // The push kind "typing" routes the model to the typing handler.
        IMPushReceiver.receive("typing", push);
        idle();
    }

    @Test
    public void theOtherSideTypingShowsInTheTitleUntilTheyStop() {
        Conversation ada = SessionListScreen.createChat("Ada Lin", 1, 7301L);
        // A second chat is created only so a push can carry a conversation id that is not the open
        // one.
        Conversation bo = SessionListScreen.createChat("Bo Chen", 1, 7302L);
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Ada Lin");
        // The title starts as the contact's name; the later assertions compare against the same
        // text.
        TextView title = chat.findViewById(R.id.tv_one_box_title);
        assertEquals("Ada Lin", title.getText().toString());

        // Another chat's typing stays out of this one.
        push(bo.conversationId(), 1);
        assertEquals("Ada Lin", title.getText().toString());

        // Command 1 for the open conversation replaces the name with the typing notice.
        push(ada.conversationId(), 1);
        assertEquals("Typing…", title.getText().toString());
        // A notice without its command is dropped; the other side's stop puts the title back.
        push(ada.conversationId(), null);
        assertEquals("Typing…", title.getText().toString());
        push(ada.conversationId(), 2);
        assertEquals("Ada Lin", title.getText().toString());
    }
}
