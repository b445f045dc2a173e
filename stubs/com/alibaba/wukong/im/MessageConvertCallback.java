/*
 * Stand-in for the IM client library's message conversion hook (outside code, not served by any
 * registry): supplies the local id a message converted from a model should keep.
 */
package com.alibaba.wukong.im;

public interface MessageConvertCallback {
    String getLocalId();
}
