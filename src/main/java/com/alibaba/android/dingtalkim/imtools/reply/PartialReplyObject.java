package com.alibaba.android.dingtalkim.imtools.reply;

import java.io.Serializable;

/**
 * The part of a message that the user selected to reply to, handed on with the reply (in intents
 * too) so that the quote shows that part only.
 */
public class PartialReplyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The selected part: its text, and where it starts and ends (chars) in the whole text. */
    public String text;
    public int start;
    public int end;
}
