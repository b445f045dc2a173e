package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * The organization that runs a service group: its id, name and authentication level (0 when not
 * authenticated), with the cooperation id and token that open its authentication details.
 */
public class OrgIdNameObject implements Serializable {
    public long orgId;
    public String orgName;
    public int authLevel;
    public String coopId;
    public String token;
}
