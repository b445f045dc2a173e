/*
 * Builds three conversations outside the IM store (a pinned chat of type 1, a group and an
 * archived group) and wraps them for display. For each mode it asks
 * SessionAdapterFactory.createSessionAdapter for an adapter and compares the conversation ids
 * listed. Mode 1 lists all three in input order, mode 4 only "Ann", mode 6 only "Old project" and
 * mode 5 the two type-2 chats. Modes 3 and 99 give an UnreadSessionAdapter.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older list-view session list: which conversations each mode's adapter shows. */
@RunWith(RobolectricTestRunner.class)
public class SessionAdapterFactoryTest {

    /** A conversation the list is handed (kept out of the IM store, which the other tests share). */
    private static Conversation chat(String cid, int type) {
        // Type 1 is used for the single chat and type 2 for the groups in the test below.
        return new ConversationImpl(cid, type);
    }

    /**
     * Reads each row's conversation id in adapter order, so the checks below also cover ordering.
     */
    private static List<String> ids(SessionListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).mConversation.conversationId());
        }
        return ids;
    }

    @Test
    public void eachModeShowsItsConversationsAndAnyOtherModeTheUnreadOnes() throws Exception {
        Conversation single = chat("Ann", 1);
        Conversation group = chat("Team", 2);
        Conversation archivedChat = chat("Old project", 2);
        single.stayOnTop(true, null);
        // The archived flag is the string "1" in a private extension, and the mode-6 list below
        // holds only this conversation.
        archivedChat.updatePrivateExtension(ArchivedCategoryFilter.KEY_ARCHIVED, "1");
        List<DingtalkConversation> all = new ArrayList<>();
        for (Conversation conversation : Arrays.asList(single, group, archivedChat)) {
            all.add(DingtalkConversation.castToDisplay(conversation));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);

        assertEquals(Arrays.asList("Ann", "Team", "Old project"),
                ids(SessionAdapterFactory.createSessionAdapter(1, activity, list, null, all, false)));
        assertEquals(Arrays.asList("Ann"),
                ids(SessionAdapterFactory.createSessionAdapter(4, activity, list, null, all, false)));
        assertEquals(Arrays.asList("Old project"),
                ids(SessionAdapterFactory.createSessionAdapter(6, activity, list, null, all, false)));
        // The group list picks its rows off the main thread when asked to.
        SessionListAdapter groups = SessionAdapterFactory.createSessionAdapter(5, activity, list, null, all, true);
        // The last argument true makes mode 5 fill its rows off the main thread. The loop
        // therefore polls up to 50 times, sleeping 20 ms and idling the main looper each time, and
        // gives up after about one second.
        for (int tries = 0; tries < 50 && groups.getCount() == 0; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Team", "Old project"), ids(groups));
        // Modes 2, 3 and unknown ones give the unread list: nothing is unread here.
        SessionListAdapter unread = SessionAdapterFactory.createSessionAdapter(3, activity, list, null, all, false);
        assertTrue(unread instanceof UnreadSessionAdapter);
        assertEquals(0, unread.getCount());
        assertSame(UnreadSessionAdapter.class,
                SessionAdapterFactory.createSessionAdapter(99, activity, list, null, all, false).getClass());
    }
}
