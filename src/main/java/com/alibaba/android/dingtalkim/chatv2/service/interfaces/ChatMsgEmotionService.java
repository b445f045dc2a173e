package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

/** The emotion board of the chat page's input. */
public interface ChatMsgEmotionService extends IChatMsgService {
    /** Sets the board up (after the page's first frame). */
    void initInputEmotionBoard();

    /** Closes the board when it is open; whether it was. */
    boolean onBackPressed();
}
