/*
 * Declares one chat service call, tryStartBurn, which takes a message id and a page callback.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import unnamed.PageCallback;

public interface ChatMsgBurnService extends IChatMsgService {
    boolean tryStartBurn(String msgId, PageCallback<Void> pageCallback);
}
