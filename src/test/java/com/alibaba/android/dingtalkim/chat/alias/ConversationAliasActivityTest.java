/*
 * Checks that ConversationAliasActivity closes itself in two cases: a one-to-one conversation, and
 * an intent with no conversation id. create() makes a conversation through the IM service and
 * idles the main looper, so the success callback has filled in the result before it is returned.
 * open() runs the page through its full setup with the conversation_id extra, or with no id when
 * null is passed.
 */
package com.alibaba.android.dingtalkim.chat.alias;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ConversationAliasActivityTest {

    private static Conversation create(String title, int type, Long... members) {
        // A one-element array is the holder the anonymous callback writes into. The assertNotNull
        // below catches a failed creation, where only onException ran and the slot stayed null.
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                created[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, title, null, null, type, members);
        shadowOf(getMainLooper()).idle();
        assertNotNull(created[0]);
        return created[0];
    }

    private static ActivityController<ConversationAliasActivity> open(String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationAliasActivity.class)
                .putExtra("conversation_id", cid);
        ActivityController<ConversationAliasActivity> controller =
                Robolectric.buildActivity(ConversationAliasActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void oneToOneChatHasNoAliasPage() {
        // Type 1 with the single member 1001 makes a one-to-one chat.
        Conversation single = create("Ann", 1, 1001L);
        ConversationAliasActivity activity = open(single.conversationId()).get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingConversationIdClosesThePage() {
        ConversationAliasActivity activity = open(null).get();
        assertTrue(activity.isFinishing());
        // Finishing has been requested, but the activity is not yet destroyed, because the
        // controller is not driven past setup.
        assertFalse(activity.isDestroyed());
    }
}
