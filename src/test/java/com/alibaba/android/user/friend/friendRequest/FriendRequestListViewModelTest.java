/*
 * Tests of the friend request list view model's state and its one-shot error events, as signed-in
 * user 42. Requests are fed in directly or loaded with no server, so loads and deletions fail with
 * the network-unavailable error. currentState holds the full list and its flags, while getRequests
 * gives the preview shown elsewhere. Errors are either kept in the state or sent as an event that
 * is handed out only once.
 */
package com.alibaba.android.user.friend.friendRequest;

import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.RequestError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the friend request list's state. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestListViewModelTest {
    /**
     * A fresh model for each test, built after sign-in.
     */
    private FriendRequestListViewModel model;

    @Before
    public void setUp() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        model = new FriendRequestListViewModel();
        // A LiveData derived from another updates only while it has an active observer, so an
        // empty observer keeps getRequests computing for getValue to read.
        model.getRequests().observeForever(requests -> {
        });
    }

    /**
     * Builds count requests with uids 1 to count, so the first one's uid is 1.
     */
    private static List<FriendRequestObject> requests(int count) {
        List<FriendRequestObject> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            FriendRequestObject request = new FriendRequestObject();
            request.uid = i;
            list.add(request);
        }
        return list;
    }

    @Test
    public void theListKeepsEveryRequestWhileThePreviewShowsTheFirstTwo() {
        model.onFriendRequestsUpdated(requests(3));

        // The state keeps all three requests, the preview holds the first two, and the first
        // preview item's id is the uid 1.
        assertEquals(3, model.currentState().getRequests().size());
        assertEquals(2, model.getRequests().getValue().size());
        assertEquals(1L, model.getRequests().getValue().get(0).id);
    }

    @Test
    public void aFirstPageErrorStaysInTheStateWhileALaterPageErrorIsToldOnce() {
        // The first argument marks a first-page error: that error is stored in the state and no
        // event is sent.
        model.onPageLoadError(true, "network_unavailable", "no network connection");
        assertEquals(new RequestError("network_unavailable", "no network connection"), model.currentState().getError());
        assertNull(model.getErrorEventLiveData().getValue());

        model.onPageLoadError(false, "network_unavailable", "no network connection");
        // A later-page error leaves the state without an error and is sent as an event instead.
        // The first getContentIfNotHandled returns it, and the second returns null because it was
        // already handled.
        assertNull(model.currentState().getError());
        assertEquals("no network connection", model.getErrorEventLiveData().getValue().getContentIfNotHandled().getMsg());
        assertNull(model.getErrorEventLiveData().getValue().getContentIfNotHandled());
    }

    @Test
    public void removingARequestOutsideTheListDoesNothingAndAFailedDeletionIsTold() {
        model.onFriendRequestsUpdated(requests(1));

        // Index 5 is outside the one-request list, so no deletion starts.
        model.removeRequestAt(5);
        assertFalse(model.currentState().isDeletingRequest());

        model.removeRequestAt(0);
        assertTrue(model.currentState().isDeletingRequest());
        // The deletion fails offline. Its error arrives as an event and the request stays in the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no network connection", model.getErrorEventLiveData().getValue().getContentIfNotHandled().getMsg());
        assertEquals(1, model.currentState().getRequests().size());
    }

    @Test
    public void withoutKeptRequestsTheFirstPageLoadsAndItsFailureEndsTheLoading() {
        // With nothing kept, loadInitialRequests starts the first-page load and marks the state as
        // loading at once.
        model.loadInitialRequests();
        assertTrue(model.currentState().isLoading());

        shadowOf(Looper.getMainLooper()).idle();

        // The failed load clears the loading flag and keeps its error in the state, since it is a
        // first-page error.
        assertFalse(model.currentState().isLoading());
        assertEquals("network_unavailable", model.currentState().getError().getCode());
    }
}
