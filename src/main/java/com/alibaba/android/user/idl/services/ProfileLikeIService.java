package com.alibaba.android.user.idl.services;

import com.laiwang.idl.client.RequestHandler;

/**
 * Server interface of likes on a person's name card: liking answers the id of the like.
 */
public interface ProfileLikeIService {

    void like(Long uid, Boolean fromCover, RequestHandler<String> handler);

    void revokeLike(Long uid, String likeUuid, Boolean fromCover, RequestHandler<Boolean> handler);
}
