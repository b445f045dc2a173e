package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgManageInfoModel;

import java.io.Serializable;

/**
 * An org's management state: whether it is being dissolved, and when that happens (ms).
 */
public class OrgManageInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean inRemoveProcess;
    public long removeActionDate;
    /** The org's certification review state (5: certified by review). */
    public int authStatus;

    /** The object for a service model; null for null. */
    public static OrgManageInfoObject fromIDLModel(OrgManageInfoModel model) {
        if (model == null) {
            return null;
        }
        OrgManageInfoObject info = new OrgManageInfoObject();
        info.inRemoveProcess = model.inRemoveProcess != null && model.inRemoveProcess;
        info.removeActionDate = model.removeActionDate == null ? 0L : model.removeActionDate;
        info.authStatus = model.authStatus == null ? 0 : model.authStatus;
        return info;
    }
}
