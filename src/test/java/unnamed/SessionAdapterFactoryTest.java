package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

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

    private static Conversation chat(String title, int type, Long... members) {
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
        }, title, null, null, type, members);
        return made[0];
    }

    private static List<String> titles(SessionListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).mConversation.title());
        }
        return titles;
    }

    @Test
    public void eachModeShowsItsConversationsAndAnyOtherModeTheUnreadOnes() throws Exception {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        Conversation single = chat("Ann", 1, 7001L);
        Conversation group = chat("Team", 2, 7001L, 7002L);
        Conversation archivedChat = chat("Old project", 2, 7001L, 7003L);
        single.stayOnTop(true, null);
        archivedChat.updatePrivateExtension(ArchivedCategoryFilter.KEY_ARCHIVED, "1");
        List<DingtalkConversation> all = new ArrayList<>();
        for (Conversation conversation : Arrays.asList(single, group, archivedChat)) {
            all.add(DingtalkConversation.castToDisplay(conversation));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);

        assertEquals(Arrays.asList("Ann", "Team", "Old project"),
                titles(SessionAdapterFactory.createSessionAdapter(1, activity, list, null, all, false)));
        assertEquals(Arrays.asList("Ann"),
                titles(SessionAdapterFactory.createSessionAdapter(4, activity, list, null, all, false)));
        assertEquals(Arrays.asList("Old project"),
                titles(SessionAdapterFactory.createSessionAdapter(6, activity, list, null, all, false)));
        // The group list picks its rows off the main thread when asked to.
        SessionListAdapter groups = SessionAdapterFactory.createSessionAdapter(5, activity, list, null, all, true);
        for (int tries = 0; tries < 50 && groups.getCount() == 0; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Team", "Old project"), titles(groups));
        // Modes 2, 3 and unknown ones give the unread list: nothing is unread here.
        SessionListAdapter unread = SessionAdapterFactory.createSessionAdapter(3, activity, list, null, all, false);
        assertTrue(unread instanceof UnreadSessionAdapter);
        assertEquals(0, unread.getCount());
        assertSame(UnreadSessionAdapter.class,
                SessionAdapterFactory.createSessionAdapter(99, activity, list, null, all, false).getClass());
    }
}
