/*
 * Robolectric tests that host ChatMsgDialogFragment in a plain DingtalkBaseActivity after signing
 * in and creating a group through the fixture. The fragment is built from a ChatConfig for that
 * conversation and shown under the tag "chat". Idling the main looper lets the fragment
 * transaction commit before the view or the fragment manager is inspected. One test checks the
 * dialog's root view, and the other recreates the host activity and checks that the dialog is
 * gone.
 */
package com.alibaba.android.dingtalkim.chatv2.fragment;

import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ChatConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The chat shown in a draggable dialog over another screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgDialogFragmentTest {

    @Test
    public void showingTheDialogPutsTheChatPageInIt() {
        ChatPageFixture.signIn();
        Conversation conversation = ChatPageFixture.group("Plover notes", false);
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        ChatMsgDialogFragment dialog = new ChatMsgDialogFragment(new ChatConfig.Builder(conversation).build());
        dialog.show(activity.getSupportFragmentManager(), "chat");
        ShadowLooper.idleMainLooper();

        // The dialog's root view must hold exactly two children once the transaction has
        // committed.
        assertEquals(2, ((ViewGroup) dialog.requireView()).getChildCount());
    }

    @Test
    public void recreatingTheScreenWhileTheDialogShowsClosesTheDialogInsteadOfCrashing() {
        ChatPageFixture.signIn();
        Conversation conversation = ChatPageFixture.group("Plover notes", false);
        ActivityController<DingtalkBaseActivity> controller = Robolectric.buildActivity(DingtalkBaseActivity.class).setup();
        new ChatMsgDialogFragment(new ChatConfig.Builder(conversation).build())
                .show(controller.get().getSupportFragmentManager(), "chat");
        ShadowLooper.idleMainLooper();
        // Confirming the fragment is present first means the null after recreation shows it was
        // removed, not that it never showed.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("chat"));

        // recreate swaps in a new activity instance; controller.get() afterwards returns that
        // instance, so the lookup below uses its fragment manager.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("chat"));
    }
}
