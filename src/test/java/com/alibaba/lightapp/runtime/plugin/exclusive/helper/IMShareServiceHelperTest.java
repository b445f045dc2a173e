/*
 * Runs IMShareServiceHelper.executeShareService against the chat engine, with the contact service
 * swapped for a proxy that resolves one staff id. The test first creates the single chat with user
 * 77, then shares into a session named by staff id and corpId, and checks that the share became
 * that chat's latest message. offline holds the locator's default contact service, so the proxy
 * can forward every other call to it, and offlineAgain removes the override after each test.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.laiwang.idl.client.RequestHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.ServiceLocator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A page shares a link into the chats it names (the IM share service). */
@RunWith(RobolectricTestRunner.class)
public class IMShareServiceHelperTest {
    /**
     * Captured when the test instance is built, before any override is set, so it is the service
     * the locator gives by default.
     */
    private final ContactIService offline = ServiceLocator2.getService(ContactIService.class);

    @After
    public void offlineAgain() {
        // Resetting the override after each test keeps the proxy from leaking into other tests.
        ServiceLocator2.setLocalServer(ContactIService.class, null);
    }

    private static void idle() {
        // idleFor advances the main looper's clock by 500 ms, so delayed tasks run as well as
        // queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aSingleChatNamedByAColleaguesStaffIdGetsTheShareInTheChatWithThatColleague() throws Exception {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        idle();
        // The org directory knows staff id S077 of ding_corp as user 77.
        ServiceLocator2.setLocalServer(ContactIService.class, (ContactIService) Proxy.newProxyInstance(
                ContactIService.class.getClassLoader(), new Class<?>[]{ContactIService.class}, (proxy, method, args) -> {
                    // Only getEmpByStaffIds is answered here; every other method is forwarded to
                    // the default service.
                    if (!"getEmpByStaffIds".equals(method.getName())) {
                        return method.invoke(offline, args);
                    }
                    OrgEmployeeExtensionModel member = new OrgEmployeeExtensionModel();
                    member.orgEmployeeModel = new OrgEmployeeModel();
                    // args[1] holds the staff id list: S077 maps to user 77, and anything else
                    // maps to uid 0.
                    member.orgEmployeeModel.uid = "S077".equals(((List<?>) args[1]).get(0)) ? 77L : 0L;
                    ((RequestHandler<List<OrgEmployeeExtensionModel>>) args[3]).onSuccess(Collections.singletonList(member));
                    // The answer is given synchronously through the RequestHandler in args[3], so
                    // the proxied method itself returns null.
                    return null;
                }));
        final Conversation[] chat = new Conversation[1];
        // Creating the chat with user 77 up front gives the share an existing conversation to land
        // in.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                chat[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Ann", null, null, 1, 77L);
        idle();
        // The chat must exist before the share, or the latest-message check below would have
        // nothing to read.
        assertNotNull(chat[0]);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JSONObject args = new JSONObject().put("url", "https://h5.app.example/news").put("title", "News")
                .put("content", "Read this").put("iconurl", "https://h5.app.example/icon.png")
                .put("defaultSessionList", new JSONArray().put(new JSONObject()
                        .put("sessionType", 0).put("sessionId", "S077").put("corpId", "ding_corp")));
        // A one-element array lets the callback lambda store the answer, since a lambda cannot
        // assign a local variable.
        final ActionResponse[] answer = new ActionResponse[1];

        IMShareServiceHelper.executeShareService(page, args, true, (response, callbackId) -> answer[0] = response, "c1");
        idle();

        assertNotNull(answer[0]);
        assertEquals(ActionResponse.Status.OK, answer[0].status);
        // 42:77 joins the logged-in user 42 with the resolved user 77, which shows that S077 was
        // mapped through the proxy.
        assertEquals("42:77", chat[0].conversationId());
        // The link share is sent as one text message: title, content and url on three lines.
        assertEquals("News\nRead this\nhttps://h5.app.example/news",
                ((MessageContent.TextContent) chat[0].latestMessage().messageContent()).text());
    }
}
