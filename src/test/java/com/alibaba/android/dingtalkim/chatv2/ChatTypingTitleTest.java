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
import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.push.IMPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A typing push for the open one-to-one chat shows in its title until the other side stops. */
@RunWith(RobolectricTestRunner.class)
public class ChatTypingTitleTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Conversation chatWith(String name, long peer) {
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                made[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, name, null, null, 1, peer);
        idle();
        return made[0];
    }

    private static void push(String cid, Integer command) {
        TypingModel model = new TypingModel();
        model.conversationId = cid;
        model.command = command;
        model.type = 1;
        DeliveryTypingModel push = new DeliveryTypingModel();
        push.typingModels = Collections.singletonList(model);
        IMPushReceiver.receive("typing", push);
        idle();
    }

    /** Home, Messages tab, a tap on the conversation's row: the chat screen the tap starts. */
    private static ChatMsgActivityV2 openFromMessagesTab(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle();
        View content = home.findViewById(R.id.home_content);
        layOutAllRows(content);
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = null;
        for (View view : found) {
            if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
                row = view;
            }
        }
        assertNotNull(row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ChatMsgActivityV2 chat = Robolectric.buildActivity(ChatMsgActivityV2.class, started).setup().get();
        idle();
        return chat;
    }

    private static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 100_000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutAllRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void theOtherSideTypingShowsInTheTitleUntilTheyStop() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        Conversation ada = chatWith("Ada Lin", 7301L);
        Conversation bo = chatWith("Bo Chen", 7302L);
        ChatMsgActivityV2 chat = openFromMessagesTab("Ada Lin");
        TextView title = chat.findViewById(R.id.tv_one_box_title);
        assertEquals("Ada Lin", title.getText().toString());

        // Another chat's typing stays out of this one.
        push(bo.conversationId(), 1);
        assertEquals("Ada Lin", title.getText().toString());

        push(ada.conversationId(), 1);
        assertEquals("Typing…", title.getText().toString());
        // A notice without its command is dropped; the other side's stop puts the title back.
        push(ada.conversationId(), null);
        assertEquals("Typing…", title.getText().toString());
        push(ada.conversationId(), 2);
        assertEquals("Ada Lin", title.getText().toString());
    }
}
