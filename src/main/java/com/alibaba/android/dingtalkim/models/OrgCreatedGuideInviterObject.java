package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.OrgCreatedGuideInviterModel;

import java.io.Serializable;

/**
 * A member suggested to invite into a newly made organization: who it is and the avatar shown.
 */
public class OrgCreatedGuideInviterObject implements Serializable {
    public long uid;
    public String nick;
    public String avatarMediaId;

    /** Null for a null model. */
    public static OrgCreatedGuideInviterObject fromModel(OrgCreatedGuideInviterModel model) {
        if (model == null) {
            return null;
        }
        OrgCreatedGuideInviterObject object = new OrgCreatedGuideInviterObject();
        object.uid = model.uid == null ? 0L : model.uid;
        object.nick = model.nick;
        object.avatarMediaId = model.avatarMediaId;
        return object;
    }
}
