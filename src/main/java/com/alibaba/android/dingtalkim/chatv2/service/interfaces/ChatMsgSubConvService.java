/*
 * Declares queries for the sub config panel coordinator and three boolean switches for the rich
 * text icon, default-only emotions and input like.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import unnamed.ChatPanelCoordinator;

public interface ChatMsgSubConvService extends IChatMsgService {
    ChatPanelCoordinator getSubConfig();

    boolean isCanShowRichTextIcon();

    boolean isOnlyShowDefaultEmotion();

    boolean isShowInputLike();
}
