/*
 * Stand-in for the IM client library's message encryption hook (outside code, not served by any
 * registry): the app supplies one to encrypt and decrypt message content.
 */
package com.alibaba.wukong.im;

public interface EncryptHelper {
}
