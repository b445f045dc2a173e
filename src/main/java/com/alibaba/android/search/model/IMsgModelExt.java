package com.alibaba.android.search.model;

import com.alibaba.wukong.im.Message;

/**
 * A search result that stands for a chat message.
 */
public interface IMsgModelExt {
    Message getMessage();
}
