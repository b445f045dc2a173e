/*
 * Copies an OrgInviteModel into a serializable plain object; a null model gives null, and a
 * missing invite id or org id is read as zero.
 */
package com.alibaba.android.user.model;

import com.alibaba.android.user.idl.models.OrgInviteModel;

import java.io.Serializable;

/**
 * An invitation into an org.
 */
public class OrgInviteObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long inviteId;
    public long orgId;
    public String orgName;
    public String inviterNick;

    /** The object for a service model; null for null. */
    public static OrgInviteObject fromIDLModel(OrgInviteModel model) {
        if (model == null) {
            return null;
        }
        OrgInviteObject invite = new OrgInviteObject();
        // The model's ids are boxed; each is checked before unboxing, because a null would throw a
        // NullPointerException.
        invite.inviteId = model.inviteId == null ? 0L : model.inviteId;
        invite.orgId = model.orgId == null ? 0L : model.orgId;
        invite.orgName = model.orgName;
        invite.inviterNick = model.inviterNick;
        return invite;
    }
}
