/*
 * Sends a friend request for the shown person when the button is tapped, if the profile allows it.
 * The tapped view stays disabled while the request is out and is enabled again by either callback.
 * Each callback also raises a toast: a fixed confirmation on success, or the server's reason on
 * failure.
 */
package com.alibaba.android.user.profile.namecard.v5.view;

import android.view.View;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.FriendIService;

import unnamed.ApiCallbackBase;
import unnamed.ProfileData;
import unnamed.R;
import unnamed.ServiceLocator2;
import unnamed.ToastHelper;

/**
 * The card's "add friend" button: sends the person a friend request (from the source the page was
 * opened with) and tells the viewer how it went; the button waits while the request is out.
 */
public class AddFriendClickListener implements View.OnClickListener {
    private final NameCardView cardView;
    private final ProfileData profileData;

    public AddFriendClickListener(NameCardView cardView, ProfileData profileData) {
        this.cardView = cardView;
        this.profileData = profileData;
    }

    @Override
    public void onClick(final View v) {
        // With no profile, or one that can't be added, a tap does nothing and the button stays
        // enabled.
        if (profileData == null || !profileData.canAddFriend()) {
            return;
        }
        // Disabling the view stops repeated taps from sending duplicate requests before a reply
        // comes back.
        v.setEnabled(false);
        ServiceLocator2.getService(FriendIService.class).sendFriendRequest(profileData.uid,
                profileData.friendRequestSource, null, new ApiCallbackBase<Void, Void>(new ApiEventListener<Void>() {
                    @Override
                    public void onDataReceived(Void data) {
                        v.setEnabled(true);
                        ToastHelper.get().commonNotify(cardView.getContext().getString(R.string.dt_user_friend_request_sent));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        v.setEnabled(true);
                        ToastHelper.get().commonNotify(reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                }) {
                    // The request returns no payload, so the conversion yields null.
                    @Override
                    public Void convertDo(Void model) {
                        return null;
                    }
                });
    }
}
