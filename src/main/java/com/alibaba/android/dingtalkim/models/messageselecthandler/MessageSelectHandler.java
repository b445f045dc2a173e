package com.alibaba.android.dingtalkim.models.messageselecthandler;

/**
 * One action of the bar shown while messages are selected (forward, delete, AI reply ...): its
 * label and what it does with the selection.
 */
public abstract class MessageSelectHandler {

    public abstract String getTitle();

    /** Runs the action on the messages selected now. */
    public abstract void handle();
}
