/*
 * Checks GroupChatNavHook as seen through a Navigator started from HomeActivity. home logs a local
 * user in, shows the home and drains the main looper. group creates a conversation through the IM
 * ConversationService and returns its id once the looper has run the callback. A link with a known
 * cid and the to_app extra im_im is taken by the home: Navigator.to returns true, no activity
 * starts and the current app id stays. An unknown cid, another to_app value, or no home host
 * leaves the link untaken.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links into a group chat, as the home's navigation hook sees them once the home is shown. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatNavHookTest {
    /**
     * The base link; each test appends a cid query parameter to it.
     */
    private static final String CHAT_LINK = "https://qr.chatapp.example/chat/home.html";

    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() {
        // Tests that already destroyed the home set controller to null, so it is not
        // pause/stop/destroyed twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity home() {
        // A local login is made first so the home comes up for a logged-in user.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String group(String title) {
        // A one-slot array lets the anonymous callback hand the id out; it stays null if creation
        // fails or has not called back by the time the looper is drained.
        final String[] cid = new String[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                cid[0] = result.conversationId();
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, title, null, null, 2, 7001L, 7002L);
        shadowOf(Looper.getMainLooper()).idle();
        return cid[0];
    }

    private static boolean open(HomeActivity home, String url, String toApp) {
        // The to_app extra is added to the intent Navigator builds, and the returned boolean tells
        // whether the navigation was taken.
        return new Navigator(home).to(url, intent -> intent.putExtra("to_app", toApp));
    }

    @Test
    public void aLinkIntoAKnownGroupIsTakenByTheHomeAndUnknownOnesPass() {
        HomeActivity home = home();
        String tab = home.getCurrentAppId();
        String cid = group("Plover group");
        // The shown home is the HomeHostManager host, which the hook needs in order to take a
        // link.
        assertSame(home, HomeHostManager.getInstance().getHost());

        // The home takes the link: no page is opened, the tab app stays (the group app is not in this build).
        assertTrue(open(home, CHAT_LINK + "?cid=" + cid, "im_im"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(tab, home.getCurrentAppId());

        // A conversation this device does not hold: the link goes on to its page (none here).
        assertFalse(open(home, CHAT_LINK + "?cid=no_such_cid", "im_im"));
        // Another target app: the link is not the home's to take.
        assertFalse(open(home, CHAT_LINK + "?cid=" + cid, "im_other"));
    }

    @Test
    public void withoutAHomeTheLinkIsNotTaken() {
        HomeActivity home = home();
        String cid = group("Tern group");
        // Destroying the home removes it as host, which the next assert checks; controller is
        // cleared so closeHome skips it.
        controller.pause().stop().destroy();
        controller = null;
        assertNull(HomeHostManager.getInstance().getHost());
        // With no host, Navigator is bypassed and the hook is called directly with an intent built
        // the same way.
        assertFalse(new GroupChatNavHook().hook(home, new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(CHAT_LINK + "?cid=" + cid)).putExtra("to_app", "im_im"), -1));
    }
}
