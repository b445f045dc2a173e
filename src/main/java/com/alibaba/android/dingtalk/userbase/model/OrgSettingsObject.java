package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * Settings of an organization as its members see them; null where the organization set nothing.
 */
public class OrgSettingsObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Whether members may invite others to the organization. */
    public Boolean openInvite;
}
