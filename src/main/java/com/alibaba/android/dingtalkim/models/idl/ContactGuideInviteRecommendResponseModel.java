package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/**
 * The people the server suggests to invite into an organization, as the server sends them.
 */
public class ContactGuideInviteRecommendResponseModel {
    public List<OrgCreatedGuideInviterModel> inviteRecommendList;
}
