package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.PreCheckDeptRespModel;

import java.io.Serializable;

/**
 * The check before deleting departments: whether it may go on, and why not.
 */
public class PreCheckDeptRespObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean canDelete;
    public String reason;

    /** The object for a service model; null for null. */
    public static PreCheckDeptRespObject fromIdl(PreCheckDeptRespModel model) {
        if (model == null) {
            return null;
        }
        PreCheckDeptRespObject response = new PreCheckDeptRespObject();
        response.canDelete = model.canDelete != null && model.canDelete;
        response.reason = model.reason;
        return response;
    }
}
