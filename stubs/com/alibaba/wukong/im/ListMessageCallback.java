/*
 * Part of the stand-in IM client library (outside code, not served by any registry): the answer
 * of a message list load, the messages (oldest first) and whether more exist beyond them.
 */
package com.alibaba.wukong.im;

import java.util.List;

public interface ListMessageCallback {
    void onSuccess(List<Message> messages, boolean hasMore);

    void onException(String code, String reason);
}
