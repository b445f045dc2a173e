/*
 * Drives the chat page from start to finish. Each test signs in, turns the guide switch on,
 * creates a group chat with or without a msg_storage extension, sends numbered text notes, and
 * opens the chat through ChatPageFixture. The test then reads every shown TextView of the message
 * list, top to bottom. With 25 notes and storage set, the guide text must sit directly before
 * "note 6". The guide must be absent with only 5 notes or without the storage extension.
 */
package com.alibaba.android.dingtalkim.preload.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message storage guide: a chat whose messages an organization's storage keeps shows the guide
 * tip twenty messages above the newest when its first page is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageGuideTaskTest {
    /**
     * The tests look the guide up by exact string equality, so this must match what the page
     * builds from the storage name passed to chat().
     */
    private static final String GUIDE = "Messages of this chat are kept in Acme Archive";

    @Before
    public void setUp() {
        ChatPageFixture.signIn();
        // Turns the guide's user switch on before every test, so the cases without a guide fail
        // for their own reason and not because of the switch.
        GaeaConfigInterface.getInstance().setUserBoolean("im", "ding_pro_msg_guide_0530", true, null);
    }

    private static Conversation chat(String title, String storage, int messages) {
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle(title);
        params.setOpenIds(Arrays.asList(7001L, 7002L));
        // Type mask 2 with two open ids makes a group chat. When storage is given it goes into the
        // msg_storage extension, and the no-storage test shows the guide depends on it.
        params.setTypeMask(2);
        if (storage != null) {
            params.setExtension(Collections.singletonMap("msg_storage", storage));
        }
        // A one-element array lets the anonymous callback pass the created chat back out;
        // onException leaves it null.
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                created[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, params);
        // Runs queued main-looper work so the creation callback has filled created[0] before any
        // message is sent to it.
        ShadowLooper.idleMainLooper();
        // Notes are numbered from 1, so "note N" is the N-th oldest and, with 25 notes, "note 25"
        // is the newest.
        for (int i = 1; i <= messages; i++) {
            Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("note " + i);
            message.sendTo(created[0], null);
        }
        // Lets the sends finish before the chat is opened and its first page is loaded.
        ShadowLooper.idleMainLooper();
        return created[0];
    }

    private static List<String> texts(ChatMsgActivityV2 activity) {
        RecyclerView list = activity.findViewById(R.id.chat_msg_list_view);
        // The list is measured and laid out 100000 px tall so the RecyclerView binds every row at
        // once, not only those fitting a normal screen. Without this, collect would see few or
        // none of the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Walks the tree depth-first with children in index order, so texts come out top to
        // bottom. TextViews that are not shown are skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aStoredChatShowsTheGuideTwentyMessagesAboveTheNewest() {
        ChatMsgActivityV2 activity = ChatPageFixture.openChat(chat("Archive team", "Acme Archive", 25));

        List<String> texts = texts(activity);
        int guide = texts.indexOf(GUIDE);
        assertTrue(texts.toString(), guide >= 0);
        // Notes 6 through 25 are the twenty newest messages, so a guide placed twenty above the
        // newest is followed by "note 6", and the last text is still "note 25".
        assertEquals("note 6", texts.get(guide + 1));
        assertEquals("note 25", texts.get(texts.size() - 1));
    }

    @Test
    public void aFirstPageShorterThanTwentyHasNoPlaceForTheGuide() {
        // With 5 notes there are fewer than twenty to count back from, so no guide appears, yet
        // the newest note is still shown.
        ChatMsgActivityV2 activity = ChatPageFixture.openChat(chat("Small archive", "Acme Archive", 5));

        List<String> texts = texts(activity);
        assertFalse(texts.contains(GUIDE));
        assertTrue(texts.contains("note 5"));
    }

    @Test
    public void aChatThatNoStorageKeepsShowsNoGuide() {
        ChatMsgActivityV2 activity = ChatPageFixture.openChat(chat("Plain team", null, 25));

        assertFalse(texts(activity).contains(GUIDE));
    }
}
