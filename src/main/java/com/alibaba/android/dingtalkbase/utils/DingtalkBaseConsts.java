package com.alibaba.android.dingtalkbase.utils;

/**
 * Constants shared by the app's modules: trace names, and how people's names are shown.
 */
public final class DingtalkBaseConsts {

    /** Name of the trace that follows a chat message from sending to its result. */
    public static final String IM_MESSAGE_TRACE = "im_message_trace";

    /** Which name of a person is shown: the nickname, or the name in the organisation. */
    public enum NAME_SCHEME {
        NICK,
        ORG_NAME
    }

    /** Where a name is shown: in a mention (@), in a chat, in the session list. */
    public enum NAME_SCHEME_CATEGORY {
        AT_CONTENT,
        CHAT,
        SESSION
    }

    private DingtalkBaseConsts() {
    }
}
