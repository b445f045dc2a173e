package com.alibaba.android.dingtalkim.chat.externalgroup.model;

/**
 * The organization a member of an external group belongs to, as the group shows it.
 */
public class GroupOrgInfoObject {
    public long orgId;
    public String orgName;
}
