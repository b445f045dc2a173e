package com.alibaba.android.user.idl.models;

import java.io.Serializable;

/**
 * Whether the member may withdraw from the org's roster through the HR flow: allowed, under way,
 * the note shown and the page that explains it.
 */
public class HrmEmpWithdrawVPO implements Serializable {
    private static final long serialVersionUID = 1L;

    public Boolean withdrawAllowed;
    public Boolean withdrawInProgress;
    public String withdrawText;
    public String withdrawLink;
}
