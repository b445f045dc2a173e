package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a page API plugin: a group of {@link PluginAction} methods run for one page. Actions
 * that answer later use the callback, success and fail forms with the request's callback id.
 */
public class Plugin {
    private IPluginManagerContext pluginManagerContext;

    /** Binds the plugin to the page it serves; called once before any action runs. */
    public void initialize(IPluginManagerContext context) {
        this.pluginManagerContext = context;
    }

    public IPluginManagerContext getIPluginManagerContext() {
        return pluginManagerContext;
    }

    public Context getContext() {
        return pluginManagerContext == null ? null : pluginManagerContext.getContext();
    }

    /** The plain OK answer, with no result. */
    public ActionResponse getDefaultSuccessResponse() {
        return new ActionResponse(ActionResponse.Status.OK);
    }

    public void callback(ActionResponse response, String callbackId) {
        callback(response, callbackId, false);
    }

    public void callback(ActionResponse response, String callbackId, boolean keepCallback) {
        if (pluginManagerContext != null) {
            pluginManagerContext.sendResponse(callbackId, response, keepCallback);
        }
    }

    public void success(String callbackId) {
        callback(getDefaultSuccessResponse(), callbackId);
    }

    public void success(JSONObject result, String callbackId) {
        callback(new ActionResponse(ActionResponse.Status.OK, result), callbackId);
    }

    /** With keepCallback the page waits for more answers under the id (progress). */
    public void success(JSONObject result, String callbackId, boolean keepCallback) {
        callback(new ActionResponse(ActionResponse.Status.OK, result), callbackId, keepCallback);
    }

    public void fail(Object error, String callbackId) {
        callback(new ActionResponse(ActionResponse.Status.ERROR, error), callbackId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    /** The error answer the page reads: {"errorCode": code, "errorMessage": message}. */
    public static JSONObject buildErrorResult(int errorCode, String errorMessage) {
        return buildErrorResult(String.valueOf(errorCode), errorMessage);
    }

    public static JSONObject buildErrorResult(String errorCode, String errorMessage) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", errorCode);
            result.put("errorMessage", errorMessage == null ? "" : errorMessage);
        } catch (JSONException ignored) {
            // keys are plain strings: cannot fail
        }
        return result;
    }
}
