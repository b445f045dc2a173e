package com.alibaba.android.dingtalkim.base.session;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * Told when a session list has loaded its conversations (from the local store or the server), or
 * failed to.
 */
public interface SessionListener {
    void onLoadSuccess(List<Conversation> conversations, boolean fromServer);

    void onLoadError();
}
