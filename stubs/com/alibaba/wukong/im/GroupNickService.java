/*
 * Stand-in for the IM client library's group nickname service (outside code, not served by any
 * registry). Nicknames live on the server: obtained with IMEngine.getIMService, calls answer
 * through onException as the library does offline.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

public interface GroupNickService {
    void listGroupNicks(String conversationId, List<Long> openIds, Callback<List<GroupNickObject>> callback);
}
