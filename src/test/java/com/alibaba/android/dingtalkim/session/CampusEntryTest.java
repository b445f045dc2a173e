/*
 * Follows the campus students' entry on the Messages tab. The test signs in and creates two chats:
 * a single chat whose extension sets aggregateParentCid to "campus", and an unmarked group chat.
 * It opens the session list, clicks the entry, and checks that the page that starts lists only the
 * marked chat. A click on that row must start a chat intent carrying the single-conversation id
 * built from 42 and 8811, and that intent must resolve to a registered activity.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.CampusStudentConversationsActivity;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus students' entry of the Messages tab opens the list of the chats folded under it. */
@RunWith(RobolectricTestRunner.class)
public class CampusEntryTest {
    private SessionListScreen screen;

    @After
    public void closeHome() {
        if (screen != null) {
            screen.close();
        }
    }

    @Test
    public void theEntryListsTheStudentsChatsOnlyAndATapOpensTheChat() {
        SessionListScreen.signIn();
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Student Li");
        params.setTypeMask(1);
        params.setOpenIds(Collections.singletonList(8811L));
        params.setExtension(Collections.singletonMap("aggregateParentCid", "campus"));
        // A null callback is passed because the test only needs the chat to exist when the list
        // opens, not the Conversation object.
        IMEngine.getIMService(ConversationService.class).createConversation(null, params);
        SessionListScreen.createChat("Team sync", 2, 7001L, 7002L);
        screen = SessionListScreen.open();

        View entry = SessionListScreen.withText(screen.list(), "Campus students");
        // The matched text view need not be the clickable one, so the loop climbs through parents
        // until it reaches a view with a click listener.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        // startNext builds the activity that the entry's click asked to start, so the next lines
        // inspect that page.
        Activity page = ChatPageFixture.startNext(screen.activity);
        assertTrue(String.valueOf(page), page instanceof CampusStudentConversationsActivity);
        ListView list = page.findViewById(R.id.burn_chat_session_list);
        // Only the student's chat is listed: the team's chat is not folded under the entry.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Student Li", list.getAdapter().getItem(0));

        // Clicks position 0 with a null view; the page answers by starting the chat, which
        // shadowOf then records.
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(page).getNextStartedActivity();
        // 8811 is the student's open id set above, and 42 is the other party of the single
        // conversation id the page is expected to use.
        assertEquals(ConversationUtils.getSingleConversationId(42L, 8811L), chat.getStringExtra("conversation_id"));
        // resolveActivity returning non-null shows the intent targets an activity declared in the
        // manifest.
        assertNotNull(page.getPackageManager().resolveActivity(chat, 0));
    }
}
