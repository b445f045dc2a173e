/*
 * Opens chats from the home list with the immersive chat switch on and checks the settings panel
 * that a click on the chat's title opens. For a group with the workbench switch on, the panel has
 * a workbench row, closes when the area around it is clicked, and its row starts a web page
 * activity for the group. For a single chat, the drawer opens without that row. Back first closes
 * an open drawer, and only a second back finishes the chat. Views are found by their text through
 * SessionListScreen.withText, and the null checks rely on it giving null when no view matches.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.wukong.im.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's settings, opened from its chat's title: the modules' rows, the workbench row opening the
 * workbench; a single chat's settings have no group rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsFromHomeTest {

    @Test
    public void aTapOnTheChatTitleOpensTheGroupSettingsAndItsWorkbenchRowTheWorkbench() {
        // Both switches are turned on before home and the chat are opened.
        GaeaConfigInterface.getInstance().updateSwitch("chat", "enable_immersive_chat_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "group_work_bench_0506_android", true, null);
        Conversation group = SessionListScreen.createChat("Plover room", 2, 9901L, 9902L);
        SessionListScreen home = SessionListScreen.open();
        ChatMsgActivityV2 chat = HomeChat.open(home, "Plover room");
        View screen = chat.getWindow().getDecorView();
        String workbench = chat.getString(R.string.dt_im_group_workbench);
        // Before the title click the workbench label is not on screen, so its later presence comes
        // from that click.
        assertNull(SessionListScreen.withText(screen, workbench));

        // Clicking the chat's name in the title opens the settings panel.
        SessionListScreen.withText(screen, "Plover room").performClick();
        View label = SessionListScreen.withText(screen, workbench);
        assertNotNull(label);
        // A tap beside the settings panel (label, row, panel, the dimmed rest) closes it.
        ((View) label.getParent().getParent().getParent()).performClick();
        // After the click outside the panel, the label is gone again, showing the panel closed.
        assertNull(SessionListScreen.withText(screen, workbench));

        // The panel is opened again so its workbench row can be clicked; the row is the label's
        // parent.
        SessionListScreen.withText(screen, "Plover room").performClick();
        ((View) SessionListScreen.withText(screen, workbench).getParent()).performClick();
        // The row's click starts an activity, and the recorded intent carries the group's
        // conversation id.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(group.conversationId(), opened.getStringExtra("conversation_id"));
        // Builds the web page from that very intent to check which address its web view loads.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, opened).setup().get();
        assertEquals("https://qr.app.example/page/group_workbench", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aSingleChatsSettingsHaveNoGroupWorkbenchRow() {
        GaeaConfigInterface.getInstance().updateSwitch("chat", "enable_immersive_chat_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "group_work_bench_0506_android", true, null);
        SessionListScreen.createChat("Ana Lim", 1, 9903L);
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Ana Lim");
        ViewGroup content = chat.findViewById(android.R.id.content);
        // The drawer, the last of the content's views, names the chat once it is open.
        View drawer = content.getChildAt(content.getChildCount() - 1);
        // Before the click the drawer does not show the chat's name, and afterwards it does, which
        // confirms the drawer opened.
        assertNull(SessionListScreen.withText(drawer, "Ana Lim"));
        SessionListScreen.withText(content, "Ana Lim").performClick();
        assertNotNull(SessionListScreen.withText(drawer, "Ana Lim"));
        // The single chat's drawer has no workbench row even though the workbench switch is on.
        assertNull(SessionListScreen.withText(drawer, chat.getString(R.string.dt_im_group_workbench)));
    }

    /**
     * Sends a full down-and-up pair of back key events through the activity's dispatch, as a key
     * press would.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backClosesTheOpenSettingsAndASecondBackLeavesTheChat() {
        GaeaConfigInterface.getInstance().updateSwitch("chat", "enable_immersive_chat_android", true, null);
        SessionListScreen.createChat("Tern room", 2, 9904L, 9905L);
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Tern room");
        ViewGroup content = chat.findViewById(android.R.id.content);
        View drawer = content.getChildAt(content.getChildCount() - 1);
        SessionListScreen.withText(content, "Tern room").performClick();
        // Advances the main looper's clock by 100 ms so delayed work of the opening has run before
        // isShown is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(drawer.isShown());

        pressBack(chat);
        // The first back is used up by closing the drawer, and the activity keeps running.
        assertFalse(drawer.isShown());
        assertFalse(chat.isFinishing());
        pressBack(chat);
        // With nothing left open, the second back finishes the chat.
        assertTrue(chat.isFinishing());
    }
}
