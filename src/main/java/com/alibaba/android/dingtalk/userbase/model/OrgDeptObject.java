package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgDeptModel;

import java.io.Serializable;

/**
 * A department of an org.
 */
public class OrgDeptObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public long deptId;
    public String deptName;

    /** Fills this object from the service model and returns it; a null model leaves it as is. */
    public OrgDeptObject fromIDLModel(OrgDeptModel model) {
        if (model != null) {
            orgId = OrgEmployeeObject.asLong(model.orgId);
            deptId = OrgEmployeeObject.asLong(model.deptId);
            deptName = model.deptName;
        }
        return this;
    }

    /** The service model of this department. */
    public OrgDeptModel toIDLModel() {
        OrgDeptModel model = toSimpleIDLModel();
        model.deptName = deptName;
        return model;
    }

    /** The service model naming this department only by its ids, as queries take it. */
    public OrgDeptModel toSimpleIDLModel() {
        OrgDeptModel model = new OrgDeptModel();
        model.orgId = orgId;
        model.deptId = deptId;
        return model;
    }
}
