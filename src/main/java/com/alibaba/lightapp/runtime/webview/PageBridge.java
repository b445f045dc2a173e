package com.alibaba.lightapp.runtime.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.lightapp.runtime.ActionDispatcher;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.plugin.biz.FlashMinutes;
import com.alibaba.lightapp.runtime.plugin.biz.Util;
import com.alibaba.lightapp.runtime.plugin.exclusive.At;
import com.alibaba.lightapp.runtime.plugin.exclusive.IM;
import com.alibaba.lightapp.runtime.plugin.exclusive.User;
import com.alibaba.lightapp.runtime.plugin.retail.Chat;
import com.alibaba.lightapp.runtime.plugin.retail.Telephone;
import com.alibaba.lightapp.runtime.plugin.runtime.RuntimeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;

/**
 * The script bridge of a web page: the page's script calls {@code NuvaBridge.postMessage(json)}
 * with {"service", "action", "args", "callbackId"}; the call runs on the page's plugins through
 * its {@link ActionDispatcher}, and every answer goes back to the page's script as
 * {@code NuvaBridgeCallback({"callbackId", "status": "ok"|"error", "result", "keepCallback"})}.
 * A service is one plugin, named by its group and name (biz.util, exclusive.user, ...).
 */
public class PageBridge implements ActionDispatcher.ResponseListener {
    /** The name the page's script reaches the bridge by. */
    public static final String JS_NAME = "NuvaBridge";
    /** The page's function that receives the answers. */
    public static final String JS_CALLBACK = "NuvaBridgeCallback";

    private static final String TAG = "PageBridge";
    private static final Map<String, Class<? extends Plugin>> SERVICES;

    static {
        Map<String, Class<? extends Plugin>> services = new HashMap<>();
        services.put("biz.util", Util.class);
        services.put("biz.flashMinutes", FlashMinutes.class);
        services.put("exclusive.user", User.class);
        services.put("exclusive.at", At.class);
        services.put("exclusive.im", IM.class);
        services.put("retail.chat", Chat.class);
        services.put("retail.telephone", Telephone.class);
        services.put("runtime.info", RuntimeInfo.class);
        SERVICES = Collections.unmodifiableMap(services);
    }

    private final android.webkit.WebView webView;
    private final ActionDispatcher dispatcher;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public PageBridge(Context context, android.webkit.WebView webView) {
        this.webView = webView;
        this.dispatcher = new ActionDispatcher(context, this);
    }

    /** The plugin class of a service name; null for names no plugin answers to. */
    public static Class<? extends Plugin> findService(String service) {
        return service == null ? null : SERVICES.get(service);
    }

    /** Puts the bridge into the page's script. */
    public void attach() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public ActionDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * A call from the page's script. Script calls arrive on the web view's own thread, so the call
     * is handed to the main thread, where the dispatcher runs synchronous actions.
     */
    @JavascriptInterface
    public void postMessage(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(message);
            }
        });
    }

    final void handleMessage(String message) {
        if (destroyed) {
            return;
        }
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            AppLogger.log("lightapp", TAG, "bad message: " + message);
            return;
        }
        String callbackId = call.optString("callbackId", null);
        String service = call.optString("service");
        String action = call.optString("action");
        Class<? extends Plugin> plugin = findService(service);
        if (plugin == null || TextUtils.isEmpty(action)) {
            onResponse(callbackId, new ActionResponse(ActionResponse.Status.ERROR,
                    Plugin.buildErrorResult(1, "no such api: " + service + "." + action)), false);
            return;
        }
        dispatcher.setPageUrl(webView instanceof RimetWebView ? ((RimetWebView) webView).getRimetCurrentUrl() : webView.getUrl());
        dispatcher.dispatch(plugin, action, call.optJSONObject("args"), callbackId);
    }

    /** Hands an answer to the page's script. */
    @Override
    public void onResponse(String callbackId, ActionResponse response, boolean keepCallback) {
        if (destroyed || TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("callbackId", callbackId);
            answer.put("status", response.status == ActionResponse.Status.OK ? "ok" : "error");
            answer.put("result", JSONObject.wrap(response.result));
            answer.put("keepCallback", keepCallback);
        } catch (JSONException e) {
            AppLogger.log("lightapp", TAG, "cannot answer " + callbackId + ": " + e.getMessage());
            return;
        }
        webView.evaluateJavascript("window." + JS_CALLBACK + "&&window." + JS_CALLBACK + "(" + answer + ")", null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatcher.onActivityResult(requestCode, resultCode, data);
    }

    /** The page ends: its plugins are told, later answers are dropped. */
    public void destroy() {
        destroyed = true;
        webView.removeJavascriptInterface(JS_NAME);
        dispatcher.destroy();
    }
}
