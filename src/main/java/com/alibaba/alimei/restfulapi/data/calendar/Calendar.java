package com.alibaba.alimei.restfulapi.data.calendar;

/**
 * A meeting stored with a mail (as JSON in the mail's meeting info). extend holds, for an
 * Exchange account, the engine's own form of the meeting as JSON.
 */
public class Calendar {
    private String extend;

    public String getExtend() {
        return extend;
    }
}
