package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A certified org as shown on a profile or in a chat title: its ids, name and the token that
 * opens its home page.
 */
public class AuthOrgObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The org id as a string, as pages receive it. */
    public String orgId;
    public String orgName;
    public String corpId;
    /** The token that opens the org's home page; null when none was handed out. */
    public String token;
    /** The numeric id of the org the tags belong to; 0 when unknown. */
    public long originalOrgId;
}
