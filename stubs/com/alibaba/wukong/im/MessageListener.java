/*
 * Stand-in for the IM client library's message listener (outside code, not served by any
 * registry). MessageService tells it when messages of any conversation are added, changed or
 * removed.
 */
package com.alibaba.wukong.im;

import java.util.List;

public interface MessageListener {
    /** Where added messages come from. */
    enum DataType {
        /** Made on this device, by sending or storing. */
        NORMAL,
        /** Brought down from the server; never, without one. */
        SYNC
    }

    void onAdded(List<Message> messages, DataType type);

    void onChanged(List<Message> messages);

    void onRemoved(List<Message> messages);
}
