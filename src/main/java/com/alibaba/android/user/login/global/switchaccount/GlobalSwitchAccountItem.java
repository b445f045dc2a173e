package com.alibaba.android.user.login.global.switchaccount;

import com.alibaba.android.user.login.change.model.LoginRecordObject;

/**
 * One account of the account-switch list: its login record, the name and logo of the org shown
 * under it, and whether it is the signed-in account.
 */
public class GlobalSwitchAccountItem {
    public enum Status {
        CURRENT,
        NORMAL
    }

    public final LoginRecordObject record;
    public final String orgName;
    public final String orgLogoMediaId;
    public final Status status;

    public GlobalSwitchAccountItem(LoginRecordObject record, String orgName, String orgLogoMediaId, Status status) {
        this.record = record;
        this.orgName = orgName;
        this.orgLogoMediaId = orgLogoMediaId;
        this.status = status;
    }
}
