package com.alibaba.android.user.idl.services;

import com.laiwang.idl.client.RequestHandler;

/**
 * Server interface of friend requests.
 */
public interface FriendIService {

    void sendFriendRequest(Long uid, Integer source, String remark, RequestHandler<Void> handler);
}
