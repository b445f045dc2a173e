package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import com.alibaba.android.dingtalk.wave.card.WaveCardController;

/** Gives the chat page's card rows the controller that renders their cards. */
public interface ChatMsgCardService extends IChatMsgService {

    /** The page's card controller; null once the page is destroyed. */
    WaveCardController getWaveCardController();
}
