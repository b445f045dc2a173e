package com.alibaba.android.dingtalkim.forward;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/** The text the user adds when forwarding messages, with the users and roles it mentions. */
public class ForwardAppendInfo implements Serializable {
    public String appendText;
    public Map<Long, String> atUidMap;
    public Map<Long, String> atRoleIdMap;

    public ForwardAppendInfo() {
    }

    public ForwardAppendInfo(String appendText) {
        this.appendText = appendText;
    }

    /** Whether there is text to send after the forwarded messages. */
    public static boolean shouldSend(ForwardAppendInfo info) {
        return info != null && !TextUtils.isEmpty(info.appendText == null ? null : info.appendText.trim());
    }
}
