package unnamed

import com.alibaba.android.dingtalk.userbase.model.NewRequestObject

/**
 * What the friend request list shows: the requests, whether the first page is loading, the error
 * that ended it, whether a request is being deleted and whether more pages follow.
 */
data class FriendRequestListViewState(
    val requests: List<NewRequestObject> = emptyList(),
    val isLoading: Boolean = false,
    val error: RequestError? = null,
    val isDeletingRequest: Boolean = false,
    val hasMore: Boolean = true,
)
