/*
 * Decodes a page of team invitations: index 1 gives the invite list, and index 2 whether another
 * page exists.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.alibaba.android.user.idl.models.OrgInviteModel;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a page of invitations to join teams and whether more follow.
 */
public class TeamInviteModelList implements Marshal {
    @FieldId(1)
    public List<OrgInviteModel> invites;

    /**
     * A Boolean, so it stays null until index 2 is decoded; unboxing it while null throws
     * NullPointerException.
     */
    @FieldId(2)
    public Boolean hasMore;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                invites = (List<OrgInviteModel>) value;
                break;
            case 2:
                hasMore = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
