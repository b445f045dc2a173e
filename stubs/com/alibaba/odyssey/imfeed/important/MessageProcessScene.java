/*
 * Stand-in for the message feed SDK's processing scenes (outside code, not served by any
 * registry): when a message is handed to the feed's strategies.
 */
package com.alibaba.odyssey.imfeed.important;

public enum MessageProcessScene {
    ADDED,
    PRIVATE_EXTENSION_CHANGED
}
