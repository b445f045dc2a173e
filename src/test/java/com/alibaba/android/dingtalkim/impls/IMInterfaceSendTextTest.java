/*
 * Checks that other modules can send text and pictures into a conversation through the IM
 * interface. Each test signs in locally as user 42 and builds a group with group(). It then calls
 * the interface and idles the main looper so that posted callbacks and sends finish before the
 * conversation's latest message is read. The text test makes three calls in order (with mentions,
 * without them, and with empty text), and each result is compared against the message left by the
 * call before it. The picture test cancels the confirmation dialog and expects a failure code and
 * no stored message.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.SendPictureParams;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Other modules (the share-to-chat helper of the light apps) send a text through the IM module. */
@RunWith(RobolectricTestRunner.class)
public class IMInterfaceSendTextTest {

    /**
     * Runs every main-looper task due within the next 500 ms of fake clock, so sign-in,
     * conversation creation and send callbacks posted to the main thread finish before the test
     * reads their results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Creates a group through the IM conversation service and waits for its success callback; the
     * one-slot array carries the result out of the anonymous callback, and the assert fails the
     * test if creation reported an exception or did not answer within the idle.
     */
    private static Conversation group(String title) {
        final Conversation[] made = new Conversation[1];
        // The trailing 7L and 42L match the id mentioned as Ann below and the id signed in as Lee.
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
        }, title, null, null, 2, 7L, 42L);
        idle();
        assertNotNull(made[0]);
        return made[0];
    }

    @Test
    public void aTextIsStoredInTheConversationWithItsMentionsAndAnEmptyOneIsRefused() {
        // Local sign-in as user 42 gives the IM engine an owner for the conversation and the
        // messages sent into it.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        idle();
        Conversation team = group("Lunch club");
        Map<Long, String> mentioned = new HashMap<>();
        mentioned.put(7L, "Ann");

        // With withAt true the mention map travels with the text, so the stored message maps id 7
        // back to Ann.
        IMInterface.getInstance().sendTextMessage(team, "@Ann noon at the corner", mentioned, true);
        idle();
        Message sent = team.latestMessage();
        assertEquals("@Ann noon at the corner", ((MessageContent.TextContent) sent.messageContent()).text());
        assertEquals("Ann", sent.atOpenIds().get(7L));

        // Without withAt the names are not mentioned.
        IMInterface.getInstance().sendTextMessage(team, "see you", mentioned, false);
        idle();
        Message plain = team.latestMessage();
        assertEquals("see you", ((MessageContent.TextContent) plain.messageContent()).text());
        assertTrue(plain.atOpenIds().isEmpty());

        // An empty share word sends nothing.
        IMInterface.getInstance().sendTextMessage(team, "", mentioned, true);
        idle();
        // The latest message must still be the very object from the previous send, so any new
        // message, even one with empty text, would fail this check.
        assertSame(plain, team.latestMessage());
    }

    @Test
    public void aPictureWhoseConfirmationIsDismissedReportsThatItWasNotSent() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        idle();
        Conversation team = group("Photo club");
        // setup() drives the activity to resumed so it can host the picture send's confirmation
        // dialog.
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final String[] failure = new String[1];
        IMInterface.getInstance().sendPicture(page,
                new SendPictureParams(false, false, false, team.conversationId(), "/sdcard/park.jpg", null),
                new Callback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // Only the failure code is kept; if onSuccess ran instead, failure[0]
                        // would stay null and the check below would fail.
                        failure[0] = code;
                    }

                    @Override
                    public void onProgress(Void v, int progress) {
                    }
                });
        // Idling lets the send post its confirmation dialog so ShadowDialog can find it as the
        // latest dialog.
        idle();

        // Back (or a tap beside the dialog) dismisses the confirmation: nothing is sent.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // cancel() takes the dialog's cancel path, as Back or an outside tap would, instead of
        // pressing one of its buttons.
        confirm.cancel();
        idle();
        // The callback must report code -1002, and the fresh group must still hold no message at
        // all.
        assertEquals("-1002", failure[0]);
        assertNull(team.latestMessage());
    }
}
