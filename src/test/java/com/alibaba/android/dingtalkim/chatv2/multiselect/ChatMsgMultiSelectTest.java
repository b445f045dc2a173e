/*
 * Robolectric tests for picking messages and the pick bar's "AI reply" action. Setup signs in,
 * turns on two config switches, and creates a group with two sent messages. It then opens the chat
 * and registers a local broadcast receiver that records each message sent with the AI reply
 * action. Finally it long-presses the first row and chooses "Multi-select", so each test starts in
 * pick mode. tap sends a touch to the list at a row's centre, and bar finds an action by text in
 * the bottom menu.
 */
package com.alibaba.android.dingtalkim.chatv2.multiselect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.choose;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.group;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.openChat;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.post;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.rows;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picking messages on the chat screen and the pick bar's actions (the multi-select menu plug-ins). */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgMultiSelectTest {
    private Message first;
    private Message second;
    private ChatMsgActivityV2 chat;
    /**
     * Filled by the broadcast receiver; the tests assert on its size and contents after idling.
     */
    private final List<Message> repliedTo = new ArrayList<>();

    @Before
    public void pickTheFirstMessage() {
        ChatPageFixture.signIn();
        // The switches are updated before the chat opens; the tests then expect the pick bar to
        // offer "AI reply".
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_ai_reply_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_auto_ai_reply_0403_android", true, null);
        Conversation team = group("Plover team", false);
        first = post(team, "Counts for Tuesday", true);
        second = post(team, "Nests on the east spit", true);
        chat = openChat(team);
        LocalBroadcastManager.getInstance(chat).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast contributes the Parcelable under "message", in arrival order.
                repliedTo.add((Message) intent.getParcelableExtra("message"));
            }
        }, new IntentFilter("intent_action_show_ai_reply_response"));
        // Idling lets the long-press menu show before choose looks for its "Multi-select" entry.
        rows(chat).get(0).performLongClick();
        ShadowLooper.idleMainLooper();
        choose("Multi-select");
    }

    private void tap(View row) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        // A row's left and top are relative to the list, so the centre computed here is in list
        // coordinates. That is why the events are dispatched to the list, not the row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private View bar(String action) {
        // Only the bottom menu is searched; the tests expect null here once the action no longer
        // shows.
        return viewWithText(chat.findViewById(R.id.fl_bottom_menu), action);
    }

    @Test
    public void twoPickedMessagesAreAnsweredByAiReply() {
        // Tapping the second row adds it to the picks made by setup.
        tap(rows(chat).get(1));
        bar("AI reply").performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one broadcast is expected, and it carries the second message.
        assertEquals(1, repliedTo.size());
        assertEquals(second.messageId(), repliedTo.get(0).messageId());
        assertNull(bar("AI reply"));
    }

    @Test
    public void aiReplyWithNothingPickedOnlySaysSo() {
        // Tapping the first row again, picked by setup, leaves nothing picked.
        tap(rows(chat).get(0));
        bar("AI reply").performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(repliedTo.isEmpty());
        // The only feedback is a toast; no broadcast is sent, and the action stays on the bar.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(bar("AI reply"));
    }
}
