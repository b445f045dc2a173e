/*
 * Drives the page's script bridge through a CommonWebViewActivity opened with the shared helpers
 * of CommonWebViewActivityTest. callFromScript sends a JSON message and returns the decoded
 * answer. The second test instead takes the PageBridge registered on the WebView shadow under
 * JS_NAME and calls handleMessage directly. Together the tests check which calls get an error
 * answer and which get no answer at all.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.PAGE;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.callFromScript;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the page's script bridge. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {

    @Test
    public void anUnknownActionOfAKnownServiceAndALocalFileAreRefused() throws Exception {
        CommonWebViewActivity page = openPage(PAGE);
        // The service is known but the action is not, so the answer has status error and names the
        // action in errorMessage.
        JSONObject answer = callFromScript(page, "{\"service\":\"biz.util\",\"action\":\"shrink\",\"callbackId\":\"1\"}");
        assertEquals("error", answer.getString("status"));
        assertEquals("no such action: shrink", answer.getJSONObject("result").getString("errorMessage"));

        // A page reaches files of the device only through local resource addresses.
        answer = callFromScript(page, "{\"service\":\"exclusive.im\",\"action\":\"shareImageSilence\",\"callbackId\":\"2\","
                + "\"args\":{\"imageurl\":\"/sdcard/DCIM/a.png\",\"defaultSessionList\":[{\"sessionType\":0,\"sessionId\":\"1:2\"}]}}");
        // The share action answers in its own shape, errcode and errmsg, rather than status and
        // errorMessage. A plain device path as imageurl gives errcode -1.
        assertEquals(-1, answer.getJSONObject("result").getInt("errcode"));
        assertEquals("imageurl is empty or unresolvable", answer.getJSONObject("result").getString("errmsg"));
    }

    @Test
    public void malformedCallsAndCallsAfterThePageEndedGetNoAnswer() {
        CommonWebViewActivity page = openPage(PAGE);
        PageBridge bridge = (PageBridge) shadowOf(page.webView).getJavascriptInterface(PageBridge.JS_NAME);
        // Input that is not JSON is dropped, and nothing is evaluated back into the WebView.
        bridge.handleMessage("not json");
        assertNull(shadowOf(page.webView).getLastEvaluatedJavascript());
        // After destroy, even a well-formed call gets no answer, and the bridge is no longer
        // registered under JS_NAME.
        bridge.destroy();
        bridge.handleMessage("{\"service\":\"runtime.info\",\"action\":\"status\",\"callbackId\":\"3\"}");
        assertNull(shadowOf(page.webView).getLastEvaluatedJavascript());
        assertNull(shadowOf(page.webView).getJavascriptInterface(PageBridge.JS_NAME));
    }
}
