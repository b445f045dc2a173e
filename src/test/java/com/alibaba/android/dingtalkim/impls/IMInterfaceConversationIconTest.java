/*
 * Signs in as user 42, creates a group with an icon through ConversationService, renames it for
 * the user with updateAlias, then asks IMInterface for the conversation's icon and expects the
 * icon given at creation. Each step idles 500 simulated ms so the service's asynchronous callbacks
 * can run.
 */
package com.alibaba.android.dingtalkim.impls;

import android.os.Looper;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Other modules ask the IM module for the icon of a conversation. */
@RunWith(RobolectricTestRunner.class)
public class IMInterfaceConversationIconTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aGroupTheUserNamedForThemselvesStillGivesItsIcon() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        idle();
        // A one-element array lets the anonymous callback hand back the created conversation.
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                made[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Lunch club", "@lADPicon", null, 2, 7L, 42L);
        idle();
        // Fails here if creation never called onSuccess within the idle.
        assertNotNull(made[0]);
        made[0].updateAlias("Noon crew", null);
        idle();

        // The icon must still be the one passed to createConversation after the alias change.
        assertEquals("@lADPicon", IMInterface.getInstance().getConversationIcon(made[0]));
    }
}
