package com.alibaba.android.dingtalkim.models.idl;

/**
 * Joins a group found by search: the group (cid), the member who lets the user in (uid) and the
 * safety tokens that passed the pre-check.
 */
public class AddGroupMemberBySearchReqModel {
    public String cid;
    public Long uid;
    public String token;
    public String umidToken;
}
