/*
 * Checks how the session list treats single chats whose extension sets aggregateParentCid to
 * "campus". Such chats are kept out of the top-level list behind an aggregation entry, while
 * unmarked chats stay listed. When a marked chat's extra info cannot be fetched, no request time
 * is stored in its local extras and a failure line naming its id is logged. studentChat signs in
 * and creates a marked chat, and listed reads the conversations bound to the RecyclerView's
 * attached rows. Home is opened through SessionListScreen and closed after each test.
 */
package com.alibaba.android.dingtalkim.session;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.recruitment.ConversationInfo;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConversationAggregationUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The campus students' chats folded under one entry of the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class CampusStudentAggregationTest {
    private SessionListScreen screen;

    @After
    public void closeHome() {
        if (screen != null) {
            screen.close();
        }
    }

    /** A student's chat as the server marks it: folded under the campus students' entry. */
    private static Conversation studentChat(String name, long uid) {
        // The helper signs in itself, so every test that builds a student chat is signed in before
        // the conversation service is used.
        SessionListScreen.signIn();
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle(name);
        // Type mask 1 with one open id makes a single chat, and the "campus" aggregateParentCid
        // marks it as folded under the entry.
        params.setTypeMask(1);
        params.setOpenIds(Collections.singletonList(uid));
        params.setExtension(Collections.singletonMap("aggregateParentCid", "campus"));
        // The creation callback fills this array, and no looper is idled before the array is read
        // and returned.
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
        }, params);
        return made[0];
    }

    /**
     * Only attached children are read, and each row's bound conversation comes from its
     * v7_item_bind_data_id tag. A row whose tag is not a DingtalkConversation, or holds no
     * conversation, is skipped.
     */
    private static List<Conversation> listed(RecyclerView list) {
        List<Conversation> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object data = list.getChildAt(i).getTag(R.id.v7_item_bind_data_id);
            if (data instanceof DingtalkConversation && ((DingtalkConversation) data).mConversation != null) {
                shown.add(((DingtalkConversation) data).mConversation);
            }
        }
        return shown;
    }

    @Test
    public void studentChatsFoldUnderTheCampusEntry() {
        Conversation student = studentChat("Student Li", 8801L);
        Conversation team = SessionListScreen.createChat("Team sync", 2, 7001L, 7002L);
        screen = SessionListScreen.open();

        List<Conversation> shown = listed(screen.list());
        boolean entry = false;
        for (Conversation conversation : shown) {
            // entry turns true once any listed conversation is an aggregation one, while the
            // student's own chat must never appear as a row of its own.
            entry |= ConversationAggregationUtils.isAggregationConversation(conversation);
            assertFalse(conversation.conversationId().equals(student.conversationId()));
        }
        assertTrue("the campus students' entry is listed", entry);
        // The unmarked group chat stays at the top level, listed by itself.
        assertTrue(shown.contains(team));
    }

    @Test
    public void aStudentChatsInfoThatCannotBeFetchedIsAskedForAgainLater() {
        Conversation student = studentChat("Student Wu", 8802L);
        // Opening the list is what starts the extra-info request for the student chat.
        screen = SessionListScreen.open();
        // Offline, the server gives no extra info: the chat is not marked as asked about.
        assertNull(student.localExtras(ConversationInfo.KEY_REQUEST_TIME));
        // Every captured log line is scanned for the failure message that names this chat's id.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg != null && item.msg.contains("extra info of " + student.conversationId() + " failed");
        }
        assertTrue(logged);
    }
}
