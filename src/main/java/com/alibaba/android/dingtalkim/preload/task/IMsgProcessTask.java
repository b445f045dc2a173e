package com.alibaba.android.dingtalkim.preload.task;

import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.MsgProcessCallback;

/**
 * A step run over a batch of messages loaded for a chat before they are shown; it reports its
 * end (under its name) to the callback exactly once.
 */
public interface IMsgProcessTask {
    void process(List<Message> messages, IMsgProcessHost host, MsgProcessCallback callback);

    String getName();
}
