package com.alibaba.android.dingtalkim.nav.handler;

import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Adjusts how a video of a chat is played.
 */
public interface IOpenVideoHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    void handleOpenVideo(Message message, Bundle params);

    void handleOpenTinyVideo(Message message, VideoPlayInfo.Builder params);

    void handleOpenCommonVideo(Message message, OpenVideoParams params);
}
