/*
 * Turns the shared friend-request repository's callbacks into one LiveData view state for the
 * request list page. The ViewModel registers itself with the repository in init and unregisters in
 * onCleared. UI calls such as loadInitialRequests, loadMoreRequests and removeRequest start
 * repository work, and each callback writes a new copy of the state. Errors go one of two ways: a
 * first-page failure is stored in the state, while later-page and deletion failures are sent once
 * through an Event stream. State writes use LiveData.value, so both calls and callbacks must run
 * on the main thread.
 */
package com.alibaba.android.user.friend.friendRequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject
import com.alibaba.android.dingtalk.userbase.model.NewRequestObject
import com.alibaba.android.user.friend.friendRequest.repository.FriendRequestRepository
import com.alibaba.android.user.friend.friendRequest.repository.FriendRequestRepositoryListener
import com.google.android.gms.common.util.CollectionUtils
import unnamed.Event
import unnamed.FriendRequestListViewState
import unnamed.Logger
import unnamed.RequestError

/**
 * Friend-request page state holder.
 *
 * The ViewModel keeps a repository instance and converts repository callbacks into UI-friendly
 * states.
 */
class FriendRequestListViewModel : ViewModel(), FriendRequestRepositoryListener {

    companion object {
        private const val TAG = "FriendRequestListViewModel"
        /**
         * Caps the `requests` stream: with five requests in state, observers get a list of the
         * first two.
         */
        private const val PREVIEW_MAX_COUNT = 2

        private fun previewRequests(state: FriendRequestListViewState): List<NewRequestObject> {
            return state.requests.take(PREVIEW_MAX_COUNT)
        }
    }

    private val repository = FriendRequestRepository.getInstance()

    /**
     * Starts from a default state, so the fallback in currentState only applies if the value is
     * ever set to null.
     */
    private val uiState = MutableLiveData(FriendRequestListViewState())
    private val errorEvent = MutableLiveData<Event<RequestError>>()

    /**
     * Re-derived on every state change, including flag-only changes such as isDeletingRequest, so
     * observers may receive an equal list again.
     */
    val requests: LiveData<List<NewRequestObject>> = Transformations.map(uiState) { currentState ->
        previewRequests(currentState)
    }

    init {
        Logger.info(TAG, "viewModel initialized, registering listener")
        repository.registerListener(this)
    }

    fun loadInitialRequests() {
        Logger.info(TAG, "UI triggered loadInitialRequests")
        val cached = repository.getCachedRequests()
        // A non-empty cache is pushed straight through onFriendRequestsUpdated with no repository
        // load; an empty or null cache turns on isLoading before the first page is requested.
        if (!CollectionUtils.isEmpty(cached)) {
            onFriendRequestsUpdated(cached)
        } else {
            uiState.value = currentState().copy(isLoading = true)
            repository.loadFirstPage()
        }
    }

    fun loadMoreRequests() {
        Logger.info(TAG, "UI triggered loadMoreRequests")
        // The guard reads the repository's own loading and hasMore flags, not the copies held in
        // uiState.
        if (repository.isLoading() || !repository.hasMore()) {
            Logger.info(TAG, "skip loadMoreRequests: isLoading=${repository.isLoading()}, hasMore=${repository.hasMore()}")
            return
        }
        uiState.value = currentState().copy(error = null)
        repository.loadNextPage()
    }

    /**
     * Removes the friend request of the given user.
     *
     * @param uid uid of the request
     */
    fun removeRequest(uid: Long) {
        Logger.info(TAG, "UI triggered removeRequest: uid = ${uid}")
        // onDeletionSuccess and onDeletionError clear this flag.
        uiState.value = currentState().copy(isDeletingRequest = true)
        repository.deleteRequest(uid)
    }

    fun removeRequestAt(index: Int) {
        Logger.info(TAG, "UI triggered removeRequest: index = ${index}")
        // Checks against the full mapped list in state, not the two-item preview. With five
        // requests, index 3 is valid even though `requests` shows only two.
        if (index >= currentState().requests.size || index < 0) {
            Logger.info(TAG, "UI triggered removeRequest, index out, will skip")
            return
        }
        removeRequest(currentState().requests[index].id)
    }

    override fun onCleared() {
        super.onCleared()
        Logger.info(TAG, "viewModel cleared, unregistering listener")
        repository.unregisterListener(this)
    }

    override fun onFriendRequestsUpdated(requests: List<FriendRequestObject>) {
        Logger.info(TAG, "onFriendRequestsUpdated, count: ${requests.size}")
        // The whole list is rebuilt from the repository's list on each update, and isLoading and
        // error are reset together.
        val uiRequests = requests.map { request ->
            NewRequestObject.Builder()
                    .uid(request.uid)
                    .userProfileObject(request.userProfileObject)
                    .status(request.status)
                    .remark(request.remark)
                    .isRead(request.isRead)
                    .mobile(request.mobile)
                    .showMobile(request.showMobile)
                    .friendRequestSourceObject(request.friendRequestSourceObject)
                    .riskTips(request.riskTips)
                    .friendReplyObject(request.friendReplyObject)
                    .build()
        }
        uiState.value = currentState().copy(requests = uiRequests, isLoading = false, error = null)
    }

    override fun onPageLoadError(isFirstPage: Boolean, code: String, msg: String) {
        Logger.info(TAG, "onPageLoadError, code: $code, msg: $msg")
        // A first-page failure stays in the state as an error. A later-page failure leaves error
        // null and the loaded list untouched, and reports the error only through the one-shot
        // event.
        uiState.value = currentState().copy(
            isLoading = false,
            error = if (isFirstPage) RequestError(code, msg) else null
        )
        if (!isFirstPage) {
            errorEvent.value = Event(RequestError(code, msg))
        }
    }

    override fun onDeletionError(uid: Long, code: String, msg: String) {
        Logger.info(TAG, "onDeletionError, uid: $uid, code: $code, msg: $msg")
        uiState.value = currentState().copy(isDeletingRequest = false)
        // A deletion failure never appears in the state; only the deleting flag is cleared and an
        // event is sent.
        errorEvent.value = Event(RequestError(code, msg))
    }

    override fun onDeletionSuccess(uid: Long) {
        Logger.info(TAG, "onDeletionSuccess, uid: $uid")
        uiState.value = currentState().copy(isDeletingRequest = false)
    }

    override fun onPaginationStateChanged(hasMore: Boolean) {
        Logger.info(TAG, "onPaginationStateChanged, hasMore: $hasMore")
        // Mirrored for the UI; loadMoreRequests still asks the repository directly.
        uiState.value = currentState().copy(hasMore = hasMore)
    }

    fun getUiStateLiveData(): LiveData<FriendRequestListViewState> = uiState
    fun getErrorEventLiveData(): LiveData<Event<RequestError>> = errorEvent

    /**
     * Every state write in this class copies from this value, so a null LiveData value starts from
     * a fresh default state.
     */
    fun currentState(): FriendRequestListViewState = getUiStateLiveData().value ?: FriendRequestListViewState()
}
