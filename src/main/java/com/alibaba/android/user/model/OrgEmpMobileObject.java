package com.alibaba.android.user.model;

import com.alibaba.android.user.idl.models.OrgEmpMobileModel;

import java.io.Serializable;

/**
 * A member's mobile number as the org shows it.
 */
public class OrgEmpMobileObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String stateCode;
    public String mobile;

    /** The object for a service model; null for null. */
    public static OrgEmpMobileObject fromIDLModel(OrgEmpMobileModel model) {
        if (model == null) {
            return null;
        }
        OrgEmpMobileObject object = new OrgEmpMobileObject();
        object.uid = model.uid == null ? 0L : model.uid;
        object.stateCode = model.stateCode;
        object.mobile = model.mobile;
        return object;
    }
}
