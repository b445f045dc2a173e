/*
 * Stand-in for the IM client library's emotion send hook (outside code, not served by any
 * registry): supplies the MD5 of an emotion picture so the library can reuse an upload.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

public interface SendEmotionHandler {
    void getEmotionMd5(Message message, Callback<String> callback);
}
