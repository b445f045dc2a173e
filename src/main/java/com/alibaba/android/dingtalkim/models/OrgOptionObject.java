package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * An organization the user may create a group in: whether it can be chosen, whether it allows
 * internal groups, and the hint shown when the chosen members include people from outside it.
 */
public class OrgOptionObject implements Serializable {
    public long orgId;
    public String orgName;
    public boolean canChoose;
    public boolean canCreateForInternal;
    public String externalMemberPrompt;
}
