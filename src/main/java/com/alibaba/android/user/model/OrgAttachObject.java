package com.alibaba.android.user.model;

import com.alibaba.android.user.idl.models.OrgAttachModel;

import java.io.Serializable;

/**
 * What is attached when an org is created or managed: its industry and who invited the creator.
 */
public class OrgAttachObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String industryCode;
    public long inviterUid;

    /** The service model (null for null). */
    public static OrgAttachModel toIDLModel(OrgAttachObject attach) {
        if (attach == null) {
            return null;
        }
        OrgAttachModel model = new OrgAttachModel();
        model.industryCode = attach.industryCode;
        model.inviterUid = attach.inviterUid;
        return model;
    }
}
