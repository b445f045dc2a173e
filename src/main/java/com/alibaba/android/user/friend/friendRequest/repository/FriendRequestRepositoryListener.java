package com.alibaba.android.user.friend.friendRequest.repository;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;

import java.util.List;

/**
 * Told of the friend request list's changes, on the main thread.
 */
public interface FriendRequestRepositoryListener {
    /** The whole list as it is now. */
    void onFriendRequestsUpdated(List<FriendRequestObject> requests);

    void onPageLoadError(boolean isFirstPage, String code, String msg);

    void onDeletionError(long uid, String code, String msg);

    void onDeletionSuccess(long uid);

    void onPaginationStateChanged(boolean hasMore);
}
