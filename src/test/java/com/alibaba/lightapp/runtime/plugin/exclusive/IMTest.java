/*
 * Exercises the exclusive.im service from a page opened under a local login as user 42, using
 * small PNGs registered as local resources. The silent share goes through callFromScript, and its
 * effect is read back from the chat engine by messagesOf, which polls the conversation. The picker
 * share posts through the bridge and waits for the page to start an activity for a result. It then
 * feeds back a fake picker result, waits for the page's JavaScript callback, and parses the JSON
 * argument out of the evaluated script.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;
import com.alibaba.lightapp.runtime.webview.PageBridge;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoginHelper;

import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.PAGE;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.callFromScript;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's chat tools (exclusive.im): sharing a picture into the chats the page names. */
@RunWith(RobolectricTestRunner.class)
public class IMTest {

    /**
     * Polls for the messages of chat cid, because creating the chat and sending both finish later.
     * It stops once at least two messages are listed or after 200 rounds, and returns what the
     * last successful listing held, which may be fewer than two.
     */
    private static List<Message> messagesOf(String cid) throws Exception {
        List<Message> messages = new ArrayList<>();
        // The cap of 200 bounds the wait to roughly two seconds plus idling, and the size test
        // ends it as soon as the picture and the words are both listed.
        for (int i = 0; i < 200 && messages.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // This gives null until the engine holds the chat in memory, so early rounds only idle
            // and sleep.
            Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
            if (conversation != null) {
                // Asks for up to ten messages with no starting message given; the answer may
                // arrive later, so the main looper is idled again below.
                conversation.listPreviousMessages(null, 10, new Callback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        // Each listing replaces the earlier one instead of adding to it, so
                        // messages are never counted twice across rounds.
                        messages.clear();
                        messages.addAll(result);
                    }

                    // A failed listing is ignored, and the loop just tries again next round.
                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(List<Message> data, int progress) {
                    }
                });
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The sleep gives work on other threads time to finish between idles of the main
            // looper.
            Thread.sleep(10);
        }
        return messages;
    }

    @Test
    public void aPageSharesAPictureIntoAChatWithoutAPicker() throws Exception {
        // With user 42 logged in locally, the single chat with user 77 is known by the id 42:77.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        CommonWebViewActivity page = openPage(PAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        LocalResManager resources = LocalResManager.getInstance();
        String url = resources.buildResUrl(resources.addLocalRes(picture.getPath(), LocalResManager.FileType.IMAGE));

        // defaultSessionList names the target chats directly; here one entry with sessionType 0
        // and sessionId 42:77.
        JSONObject args = new JSONObject().put("imageurl", url).put("shareword", "See the poster")
                .put("defaultSessionList", new JSONArray().put(new JSONObject().put("sessionType", 0).put("sessionId", "42:77")));
        JSONObject answer = callFromScript(page, new JSONObject().put("service", "exclusive.im")
                .put("action", "shareImageSilence").put("args", args).put("callbackId", "s1").toString());
        assertEquals("ok", answer.getString("status"));
        // An errcode of 0 inside the ok answer marks the share as accepted.
        assertEquals(0, answer.getJSONObject("result").getInt("errcode"));

        // The picture and the words land in the single chat with user 77, made for the share.
        List<Message> messages = messagesOf("42:77");
        // Exactly two messages are expected; the loop below checks for each kind without relying
        // on their order.
        assertEquals(2, messages.size());
        boolean picture2 = false;
        boolean words = false;
        for (Message message : messages) {
            MessageContent content = message.messageContent();
            assertNotNull(content);
            // The |= flags can only turn true, so neither message's position in the list matters.
            picture2 |= content instanceof MessageContent.ImageContent;
            words |= content instanceof MessageContent.TextContent
                    && "See the poster".equals(((MessageContent.TextContent) content).text());
        }
        assertTrue(picture2);
        assertTrue(words);

        // A page that names no chat is told so, and nothing is sent.
        args.put("defaultSessionList", new JSONArray());
        // The same args object is reused with defaultSessionList emptied, so that field is the
        // only difference from the first call.
        answer = callFromScript(page, new JSONObject().put("service", "exclusive.im")
                .put("action", "shareImageSilence").put("args", args).put("callbackId", "s2").toString());
        assertEquals("error", answer.getString("status"));
        // This error's result is an object carrying errmsg, not a plain string.
        assertEquals("Invalid defaultSessionList size", answer.getJSONObject("result").getString("errmsg"));
    }

    @Test
    public void theChatsPickedForAPictureAreToldToThePageByTheirSessionId() throws Exception {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        CommonWebViewActivity page = openPage(PAGE);
        // The chat picker's page, answering with the chats the user picked.
        ComponentName picker = new ComponentName(page, "com.example.ChatPicker");
        // The filter matches ACTION_VIEW intents for https URIs on the host given below, in the
        // default category, so a view intent for such a URI resolves to the picker activity.
        IntentFilter route = new IntentFilter(Intent.ACTION_VIEW);
        route.addDataScheme("https");
        route.addDataAuthority("qr.chatapp.example", null);
        route.addCategory(Intent.CATEGORY_DEFAULT);
        // Both the activity and its filter must be registered with the shadow package manager, or
        // resolving the intent finds nothing.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(picker, route);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        LocalResManager resources = LocalResManager.getInstance();
        JSONObject args = new JSONObject().put("imageurl",
                resources.buildResUrl(resources.addLocalRes(picture.getPath(), LocalResManager.FileType.IMAGE)));
        // The shadow web view records the scripts the page evaluates, and that is where the answer
        // is read, since this call goes through postMessage rather than callFromScript.
        ShadowWebView web = shadowOf(page.webView);
        ((PageBridge) web.getJavascriptInterface(PageBridge.JS_NAME)).postMessage(new JSONObject()
                .put("service", "exclusive.im").put("action", "shareImage").put("args", args).put("callbackId", "p1").toString());
        ShadowActivity.IntentForResult opened = null;
        // Waits up to 200 rounds for the page to start the picker for a result; if it never does,
        // opened stays null and the assert below fails.
        for (int i = 0; i < 200 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(page).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertNotNull(opened);
        // The picker's result uses parallel arrays: the id at index 0 pairs with the title at
        // index 0.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, new Intent()
                .putExtra("conversation_ids", new String[]{"42:77"})
                .putExtra("conversation_titles", new String[]{"Ann"}));
        // The page answers by evaluating window.F(json), with JS_CALLBACK as F, so the JSON lies
        // between this prefix and the final closing parenthesis.
        String prefix = "window." + PageBridge.JS_CALLBACK + "(";
        // Waits at most 200 rounds until the last evaluated script is a callback call; other
        // scripts the page runs meanwhile do not end the wait.
        for (int i = 0; i < 200 && (web.getLastEvaluatedJavascript() == null || !web.getLastEvaluatedJavascript().startsWith(prefix)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        // Example: for a script window.F({...}), the substring starts just after the prefix and
        // stops one character before the end, dropping the trailing parenthesis.
        JSONObject answer = new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.length() - 1));

        assertEquals("ok", answer.getString("status"));
        // The result is an array of picked chats, each giving the id as sessionId and the title as
        // title.
        JSONObject picked = answer.getJSONArray("result").getJSONObject(0);
        assertEquals("42:77", picked.getString("sessionId"));
        assertEquals("Ann", picked.getString("title"));
    }
}
