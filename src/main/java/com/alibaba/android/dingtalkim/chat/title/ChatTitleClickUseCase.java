package com.alibaba.android.dingtalkim.chat.title;

/**
 * What a tap on the chat's title (or on a tag beside it) does: the action the chat page bound,
 * nothing before a page binds one.
 */
public class ChatTitleClickUseCase {
    private Runnable action;

    /** The page's answer to a title tap. */
    public void bind(Runnable action) {
        this.action = action;
    }

    public void onTitleClick() {
        Runnable current = action;
        if (current != null) {
            current.run();
        }
    }
}
