package com.alibaba.lightapp.runtime;

import org.json.JSONObject;

/**
 * One call of a page API action: the arguments the page passed and the id its answer is sent
 * back under.
 */
public class ActionRequest {
    /** The action's arguments; an empty object when the page passed none. */
    public final JSONObject args;
    /** The id the page waits on; results sent later through the plugin's callback carry it. */
    public final String callbackId;
    /** The address of the page that made the call; null when the caller has no page. */
    public String url;

    public ActionRequest(JSONObject args, String callbackId) {
        this.args = args != null ? args : new JSONObject();
        this.callbackId = callbackId;
    }
}
