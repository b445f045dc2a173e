/*
 * Sends like and revoke-like requests for a person's card to ProfileLikeIService, looked up
 * through ServiceLocator2, and passes the user's uid and the fromCover flag through unchanged.
 * Each method rejects a null user at once through onException. Otherwise it wraps the listener in
 * an ApiCallbackBase whose convertDo turns the service's raw answer, a uuid string or a Boolean,
 * into the type the listener expects.
 */
package com.alibaba.android.user.api.impl;

import com.alibaba.android.dingtalk.userbase.model.ProfileLikeResponseObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.ProfileLikeIService;

import unnamed.ApiCallbackBase;
import unnamed.ServiceLocator2;

/**
 * Likes on a person's name card, through the server.
 */
public class ProfileLikeAPIImpl {
    /** How revoking a like ended. */
    public enum LikeStatus {
        REVOKE_LIKE_SUCCESS,
        REVOKE_LIKE_FAIL
    }

    /** Likes the person's card; the listener hears the new like. */
    public void like(UserProfileObject user, ApiEventListener<ProfileLikeResponseObject> listener, boolean fromCover) {
        // A null user stops the call before any service lookup. If the listener is also null, the
        // rejection reaches no one.
        if (user == null) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
            return;
        }
        ServiceLocator2.getService(ProfileLikeIService.class).like(user.uid, fromCover,
                new ApiCallbackBase<String, ProfileLikeResponseObject>(listener) {
                    @Override
                    public ProfileLikeResponseObject convertDo(String uuid) {
                        ProfileLikeResponseObject response = new ProfileLikeResponseObject();
                        response.uuid = uuid;
                        return response;
                    }
                });
    }

    /** Takes back the like with the id; the listener hears whether the server took it back. */
    public void revokeLike(UserProfileObject user, String likeUuid, ApiEventListener<LikeStatus> listener, boolean fromCover) {
        if (user == null) {
            if (listener != null) {
                listener.onException("err_parameter", "Invalid params");
            }
            return;
        }
        ServiceLocator2.getService(ProfileLikeIService.class).revokeLike(user.uid, likeUuid, fromCover,
                new ApiCallbackBase<Boolean, LikeStatus>(listener) {
                    @Override
                    public LikeStatus convertDo(Boolean revoked) {
                        // Only Boolean.TRUE counts as success. Both false and a null answer give
                        // REVOKE_LIKE_FAIL, and comparing with equals means a null answer cannot
                        // throw while unboxing.
                        return Boolean.TRUE.equals(revoked) ? LikeStatus.REVOKE_LIKE_SUCCESS : LikeStatus.REVOKE_LIKE_FAIL;
                    }
                });
    }
}
