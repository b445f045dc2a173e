/*
 * Signs in as user 42, creates a group, and records every navigation through a Navigator hook
 * while IMInterface opens the conversation for a plain page. The test expects exactly one
 * navigation to come out of one openConversation call, so opening twice would fail it. The hook is
 * removed in a finally block so it does not stay registered after the test.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.doraemon.navigator.NavHook;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Other modules ask the IM module to open the conversation of the page's domain. */
@RunWith(RobolectricTestRunner.class)
public class IMInterfaceOpenConversationTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void openingTheConversationFromAPageOpensItOnce() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        idle();
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Lunch club", null, null, 2, 7L, 42L);
        // Lets creation finish before any page asks to open a conversation.
        idle();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> opened = new ArrayList<>();
        // Records the conversation_id extra of each navigation; only the number of entries is
        // checked, so a null id still counts.
        NavHook hook = (context, intent, requestCode) -> opened.add(intent.getStringExtra("conversation_id"));
        Navigator.addHook(hook);
        try {
            IMInterface.getInstance().openConversation(page);
            idle();
        } finally {
            // Removed even when openConversation throws, so the hook never outlives this test.
            Navigator.removeHook(hook);
        }

        // Exactly one navigation: none means nothing was opened, two means it was opened twice.
        assertEquals(1, opened.size());
    }
}
