package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;

import java.io.Serializable;

/**
 * An org's own details: identity, name, logo and certification.
 */
public class OrgInfoObject implements Serializable {
    public long orgId;
    public String corpId;
    public String orgName;
    public String logoMediaId;
    public String industryDesc;
    public String region;
    /** Certification level; 0 means not certified. */
    public int authLevel;
    /** Whether the current user may manage the org. */
    public boolean managePermission;
    /** The org creator's uid. */
    public long uid;

    /** The organization's settings; null when not loaded. */
    public OrgSettingsObject settingsObject;

    /** The object for a service model; null for null. */
    public static OrgInfoObject fromIDLModel(OrganizationModel model) {
        if (model == null) {
            return null;
        }
        OrgInfoObject object = new OrgInfoObject();
        object.orgId = OrgEmployeeObject.asLong(model.orgId);
        object.corpId = model.corpId;
        object.orgName = model.orgName;
        object.logoMediaId = model.logoMediaId;
        object.industryDesc = model.industryDesc;
        object.region = model.region;
        object.authLevel = OrgEmployeeObject.asInt(model.authLevel);
        object.uid = OrgEmployeeObject.asLong(model.uid);
        return object;
    }
}
