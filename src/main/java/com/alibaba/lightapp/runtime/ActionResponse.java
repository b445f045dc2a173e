package com.alibaba.lightapp.runtime;

/**
 * What a page API action answers: its status and result, or "further", meaning the result will
 * be sent later through the request's callback.
 */
public class ActionResponse {
    public enum Status {
        OK,
        ERROR
    }

    private static final ActionResponse FURTHER = new ActionResponse(null, null, true);

    public final Status status;
    /** The result (a JSON object, text, list ...) or the error description. */
    public final Object result;
    /** True when the answer comes later through the callback. */
    public final boolean further;

    public ActionResponse(Status status) {
        this(status, null, false);
    }

    public ActionResponse(Status status, Object result) {
        this(status, result, false);
    }

    private ActionResponse(Status status, Object result, boolean further) {
        this.status = status;
        this.result = result;
        this.further = further;
    }

    /** The answer of an action that replies later through the callback. */
    public static ActionResponse furtherResponse() {
        return FURTHER;
    }
}
