/*
 * Robolectric tests that open the web page activity the way the app's screens do and talk to it
 * through its script bridge. openPage starts the page through the runtime module, takes the intent
 * that call started, and builds the page activity from it. callFromScript posts a JSON message to
 * the bridge object the web view registered under PageBridge.JS_NAME. It then waits until the web
 * view has evaluated a new callback script and parses that script's argument. Both helpers and
 * PAGE are imported statically by the picture tests in the delegate package.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.webview.PageBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's web page: opened by the runtime module, its script calls the runtime plugins. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    /**
     * Address the page loads; the picture tests reuse it when they open a page.
     */
    public static final String PAGE = "https://h5.app.example/page/index.html";

    /** Opens the page the way the app's screens do, through the runtime module. */
    public static CommonWebViewActivity openPage(String url) {
        // A plain activity to navigate from, so that the runtime module's start of the page can be
        // read back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("title", "Page");
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(from, params);
        // navToCommonWebView is expected to start an activity rather than return one, so the
        // intent it started is taken from the calling activity's shadow.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
    }

    /** What the page's script hears back: the answer's JSON, once it arrived (async actions run off the main thread). */
    public static JSONObject callFromScript(CommonWebViewActivity page, String message) throws Exception {
        ShadowWebView web = shadowOf(page.webView);
        PageBridge bridge = (PageBridge) web.getJavascriptInterface(PageBridge.JS_NAME);
        // The script evaluated before the message is kept, so that an answer is only accepted once
        // the last evaluated script is non-null and differs from it.
        String before = web.getLastEvaluatedJavascript();
        bridge.postMessage(message);
        // At most 200 rounds of idling the main looper plus 10 ms of sleep, about 2 s in all,
        // because async actions answer from another thread and post back to the main one.
        for (int i = 0; i < 200 && (web.getLastEvaluatedJavascript() == null || web.getLastEvaluatedJavascript().equals(before)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        String prefix = "window." + PageBridge.JS_CALLBACK + "(";
        // The JSON is what sits between the callback prefix and the last character; for a script
        // window.<JS_CALLBACK>({"status":"ok"}) this yields {"status":"ok"}, assuming the script
        // ends with the closing parenthesis.
        int start = script.indexOf(prefix) + prefix.length();
        return new JSONObject(script.substring(start, script.length() - 1));
    }

    @Test
    public void thePageScriptCallsARuntimePluginAndHearsItsAnswer() throws Exception {
        CommonWebViewActivity page = openPage(PAGE);
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Page", page.getTitle().toString());

        // The callbackId sent is expected back unchanged in the answer, so the script can match an
        // answer to its call.
        JSONObject answer = callFromScript(page,
                "{\"service\":\"runtime.info\",\"action\":\"status\",\"args\":{},\"callbackId\":\"7\"}");
        assertEquals("7", answer.getString("callbackId"));
        assertEquals("ok", answer.getString("status"));
        assertEquals("active", answer.getJSONObject("result").getString("status"));

        // A service name the page got wrong is answered with an error, the page keeps working.
        answer = callFromScript(page, "{\"service\":\"runtime.infos\",\"action\":\"status\",\"callbackId\":\"8\"}");
        // An unknown service still gets an answer, with status error and the wrong service name
        // inside errorMessage.
        assertEquals("error", answer.getString("status"));
        assertTrue(answer.getJSONObject("result").getString("errorMessage").contains("runtime.infos"));
    }
}
