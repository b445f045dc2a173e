package com.alibaba.android.dingtalkim.models.idl;

/**
 * A member the server suggests to invite into a newly made organization, as the server sends it.
 */
public class OrgCreatedGuideInviterModel {
    public Long uid;
    public String nick;
    public String avatarMediaId;
}
