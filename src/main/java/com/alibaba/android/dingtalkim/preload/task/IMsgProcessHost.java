package com.alibaba.android.dingtalkim.preload.task;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * The chat that message processing steps work for: its conversation and the messages it shows
 * (null before the list exists).
 */
public interface IMsgProcessHost {
    Conversation getConversation();

    List<Message> getListData();
}
