/*
 * Sets a group's alias through the alias row of the chat settings and the alias page, then checks
 * the group's row in the home list. A non-empty alias replaces the group's title, and saving an
 * empty alias brings the title back. saveAlias expects the settings panel to be open already, so
 * the test clicks the chat's title once before the first call.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.chat.alias.ConversationAliasActivity;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ImGrayConfig;
import unnamed.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A group's alias, set from its settings in the chat: the Messages tab's row shows it; an empty alias clears it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationAliasFromHomeTest {

    private static void saveAlias(ChatMsgActivityV2 chat, String alias) {
        // The search runs over the whole window, because the settings panel is part of the chat's
        // decor view and the alias row is the parent of its label.
        View screen = chat.getWindow().getDecorView();
        ((View) SessionListScreen.withText(screen, chat.getString(R.string.dt_im_conversation_alias)).getParent()).performClick();
        // The row's click starts the alias page, and startNext builds it from the recorded intent.
        ConversationAliasActivity page = ChatPageFixture.startNext(chat);
        ((EditText) page.findViewById(R.id.et_alias)).setText(alias);
        // R.id.button saves the alias. Idling lets the save and the list update finish, and the
        // page finishing shows the save was accepted.
        page.getWindow().getDecorView().findViewById(R.id.button).performClick();
        SessionListScreen.idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAliasSetInTheGroupSettingsNamesItsRowAndAnEmptyAliasClearsIt() {
        GaeaConfigInterface.getInstance().updateSwitch("chat", "enable_immersive_chat_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_conversation_alias_0109_android", true, null);
        // The switch is read once a run: read it again now that it is on.
        ImGrayConfig.conversationAlias = null;
        SessionListScreen.createChat("Heron room", 2, 9911L, 9912L);
        SessionListScreen home = SessionListScreen.open();
        // Home stays open beneath the chat, so its list can be checked after each save without
        // reopening it.
        ChatMsgActivityV2 chat = HomeChat.open(home, "Heron room");
        SessionListScreen.withText(chat.getWindow().getDecorView(), "Heron room").performClick();

        saveAlias(chat, "Herons");
        assertNotNull(SessionListScreen.withText(home.list(), "Herons"));
        // The alias replaces the title rather than appearing beside it.
        assertNull(SessionListScreen.withText(home.list(), "Heron room"));

        // Saving an empty alias clears it, so the row shows the group's own title again.
        saveAlias(chat, "");
        assertNotNull(SessionListScreen.withText(home.list(), "Heron room"));
        assertNull(SessionListScreen.withText(home.list(), "Herons"));
    }
}
