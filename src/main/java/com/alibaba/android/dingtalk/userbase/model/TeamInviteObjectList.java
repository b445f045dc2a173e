/*
 * Converts a page of team invitations from the service model into client objects and keeps whether
 * the server has more to fetch; a null model gives an empty page whose hasMore is false.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.TeamInviteModelList;
import com.alibaba.android.user.idl.models.OrgInviteModel;
import com.alibaba.android.user.model.OrgInviteObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of invitations to join teams and whether more follow.
 */
public class TeamInviteObjectList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<OrgInviteObject> invites = new ArrayList<>();
    public boolean hasMore;

    /** The page for a service model; an empty page for null. */
    public static TeamInviteObjectList fromIDLModel(TeamInviteModelList model) {
        TeamInviteObjectList list = new TeamInviteObjectList();
        if (model == null) {
            return list;
        }
        if (model.invites != null) {
            for (OrgInviteModel invite : model.invites) {
                OrgInviteObject object = OrgInviteObject.fromIDLModel(invite);
                // A null result from the converter is skipped, so the list never holds null
                // entries.
                if (object != null) {
                    list.invites.add(object);
                }
            }
        }
        // A missing hasMore counts as false, so callers stop paging.
        list.hasMore = model.hasMore != null && model.hasMore;
        return list;
    }
}
