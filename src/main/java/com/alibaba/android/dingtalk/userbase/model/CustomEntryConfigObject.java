package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The org's choices about which entries its members see: 0 shows the admin entry on the org
 * page, anything else hides it.
 */
public class CustomEntryConfigObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int showAdminInOrgInfo;
}
