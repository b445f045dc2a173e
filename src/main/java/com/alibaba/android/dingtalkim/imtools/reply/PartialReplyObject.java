package com.alibaba.android.dingtalkim.imtools.reply;

import java.io.Serializable;

/**
 * The part of a message that the user selected to reply to, handed on with the reply (in intents
 * too) so that the quote shows that part only.
 */
public class PartialReplyObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
