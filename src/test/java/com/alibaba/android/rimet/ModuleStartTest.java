/*
 * Robolectric tests of the IM module's start. They check the chat database registration done when
 * the process starts, and the IM business start that follows a successful sign-in and a home
 * start. signIn returns the login error code, imLogged looks for an exact message under the
 * IMInterfaceImpl log tag, and newConversation creates a chat to send through. The first test also
 * sends a rich-text video and reads back the stored payload. The second checks that a refused
 * sign-in logs neither step while the databases stay registered.
 */
package com.alibaba.android.rimet;

import android.os.Looper;

import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.db.ImDatabase;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import unnamed.DatabaseRegistry;
import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start initialises the app's modules: the IM module at process start and at sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest {
    /**
     * Set by each test that starts a home, so closeHome can tear it down afterwards.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static String signIn(long uid) {
        // The error code is read right after localLogin returns, so it only holds an error
        // reported before that return; null means success.
        String[] error = new String[1];
        LoginHelper.localLogin(null, new LoginRecordObject(uid, "Lee", null),
                new com.alibaba.android.user.login.change.Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        error[0] = errorCode;
                    }
                });
        return error[0];
    }

    /**
     * Matches only whole messages under that tag; a line that merely contains the text does not
     * count.
     */
    private static boolean imLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMInterfaceImpl")) {
            if (text.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static Conversation newConversation() {
        // Returns the conversation only if onSuccess ran before createConversation returned.
        // Otherwise it returns null, which the caller's assertNotNull rejects.
        Conversation[] made = new Conversation[1];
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
        }, "Clips", null, null, 2, 7101L, 42L);
        return made[0];
    }

    @Test
    public void signingInStartsTheImBusinessSoARichTextVideoGoesOutWithItsUpload() throws Exception {
        // The Application's start registered the chat databases (the IM module's init).
        assertEquals(ImDatabase.class, DatabaseRegistry.getInstance().getDatabaseClass(ImDatabase.NAME));

        assertEquals(null, signIn(42L));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Both IM steps must have been logged by the time setup() returns.
        assertTrue(imLogged("initIMBiz"));
        assertTrue(imLogged("onLoginSuccess"));

        // The IM engine's rich-text media plug-in (setupServices) puts the upload in place of
        // the local file.
        Conversation conversation = newConversation();
        assertNotNull(conversation);
        SendRichTextParam param = new SendRichTextParam();
        param.mDesc = "[Video]";
        // A version-1 payload with a single video item. Its data points videoURL at a local file
        // and gives the size as 640 x 360.
        param.mPayloadV2 = new JSONObject().put("version", "1").put("items", new JSONArray()
                .put(new JSONObject().put("type", "video").put("data", new JSONObject()
                        .put("videoURL", "/sdcard/start.mp4").put("width", 640).put("height", 360)))).toString();
        new ChatMessageSender(conversation).sendRichTextDirect(param);
        // Half a second of main-looper time lets the send and its upload step finish before the
        // latest message is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        JSONObject payload = new JSONObject(((MessageContent.RichTextMessageContent) conversation.latestMessage()
                .messageContent()).getPayloadV2());
        JSONObject video = payload.getJSONArray("items").getJSONObject(0).getJSONObject("data");
        // The media id is expected to hold the local path, and videoURL is expected to be gone
        // from the item's data.
        assertEquals("/sdcard/start.mp4", video.getString("videoMediaId"));
        assertFalse(video.has("videoURL"));
    }

    @Test
    public void aRefusedSignInStartsNoImBusiness() {
        assertEquals("invalid_open_id", signIn(0L));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(imLogged("initIMBiz"));
        assertFalse(imLogged("onLoginSuccess"));
        // The database registration does not depend on sign-in, so it is present even after a
        // refused login.
        assertEquals(ImDatabase.class, DatabaseRegistry.getInstance().getDatabaseClass(ImDatabase.NAME));
    }
}
