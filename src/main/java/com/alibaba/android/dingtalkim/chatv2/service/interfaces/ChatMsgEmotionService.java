package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import java.util.List;

import unnamed.EmotionItem2;

/** The emotion board of the chat page's input. */
public interface ChatMsgEmotionService extends IChatMsgService {
    /** Sets the board up (after the page's first frame). */
    void initInputEmotionBoard();

    /** The board's tabs, each with its emotions. */
    List<EmotionItem2> getEmotionTabs();

    /** Opens the board, or closes it when it is open. */
    void toggleEmotionBoard();

    /** Closes the board when it is open; whether it was. */
    boolean onBackPressed();
}
