package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.ContactGuideInviteRecommendResponseModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface for the contact guide: whom to suggest inviting into an organization.
 */
@AppName("DD")
public interface ContactGuideIService extends SClient {
    /** Gets the suggestions for the organization, from the cursor on, at most size of them. */
    void getContactGuideInviteRecommend(Long orgId, String cursor, Integer size,
            RequestHandler<ContactGuideInviteRecommendResponseModel> handler);
}
