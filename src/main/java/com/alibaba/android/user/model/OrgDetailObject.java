/*
 * Copies a service OrgDetailModel into a serializable plain object; a null model gives null, and a
 * null org id or member count becomes zero.
 */
package com.alibaba.android.user.model;

import com.alibaba.android.user.idl.models.OrgDetailModel;

import java.io.Serializable;

/**
 * An org's details: name, logo, industry, region and size.
 */
public class OrgDetailObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public String orgName;
    public String logoMediaId;
    public String industry;
    public String region;
    public int memberCount;

    /** The object for a service model; null for null. */
    public static OrgDetailObject fromIDLModel(OrgDetailModel model) {
        if (model == null) {
            return null;
        }
        OrgDetailObject detail = new OrgDetailObject();
        // orgId and memberCount are boxed in the model, and unboxing a null would throw, so a
        // missing value is stored as 0.
        detail.orgId = model.orgId == null ? 0L : model.orgId;
        detail.orgName = model.orgName;
        detail.logoMediaId = model.logoMediaId;
        detail.industry = model.industry;
        detail.region = model.region;
        detail.memberCount = model.memberCount == null ? 0 : model.memberCount;
        return detail;
    }
}
