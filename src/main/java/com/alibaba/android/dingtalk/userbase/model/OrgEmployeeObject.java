package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModel;

import java.io.Serializable;

/**
 * A user's membership of one org: the org and how the user appears in it.
 */
public class OrgEmployeeObject implements Serializable {
    public long uid;
    public long orgId;
    public String orgName;
    public String orgStaffId;
    public String orgNickName;
    public String orgUserName;
    public String orgUserMobile;
    public String orgEmail;
    public String orgAvatarMediaId;

    /** Fills this object from the service model and returns it; a null model leaves it as is. */
    public OrgEmployeeObject fromIDLModel(OrgEmployeeModel model) {
        if (model != null) {
            uid = asLong(model.uid);
            orgId = asLong(model.orgId);
            orgName = model.orgName;
            orgStaffId = model.orgStaffId;
            orgNickName = model.orgNickName;
            orgUserName = model.orgUserName;
            orgUserMobile = model.orgUserMobile;
            orgEmail = model.orgEmail;
            orgAvatarMediaId = model.orgAvatarMediaId;
        }
        return this;
    }

    /** The service model of the given employee (its membership fields only); null for null. */
    public OrgEmployeeModel toIDLFromObject(OrgEmployeeObject object) {
        if (object == null) {
            return null;
        }
        OrgEmployeeModel model = new OrgEmployeeModel();
        model.uid = object.uid;
        model.orgId = object.orgId;
        model.orgName = object.orgName;
        model.orgStaffId = object.orgStaffId;
        model.orgNickName = object.orgNickName;
        model.orgUserName = object.orgUserName;
        model.orgUserMobile = object.orgUserMobile;
        model.orgEmail = object.orgEmail;
        model.orgAvatarMediaId = object.orgAvatarMediaId;
        return model;
    }

    static long asLong(Number value) {
        return value == null ? 0L : value.longValue();
    }

    static int asInt(Number value) {
        return value == null ? 0 : value.intValue();
    }

    static boolean asBoolean(Boolean value) {
        return value != null && value;
    }
}
