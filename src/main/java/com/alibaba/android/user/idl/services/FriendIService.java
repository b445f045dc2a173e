package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.laiwang.idl.client.RequestHandler;

import java.util.List;

/**
 * Server interface of friend requests.
 */
public interface FriendIService {

    void sendFriendRequest(Long uid, Integer source, String remark, RequestHandler<Void> handler);

    /** The received requests after the cursor (0 for the first page), at most size of them. */
    void listFriendRequests(Long cursor, Integer size, RequestHandler<List<FriendRequestObject>> handler);

    /** Accepts the request of the sender: the two become friends. */
    void acceptFriendRequest(Long uid, RequestHandler<Void> handler);

    /** Deletes the request of the sender. */
    void deleteFriendRequest(Long uid, RequestHandler<Void> handler);
}
