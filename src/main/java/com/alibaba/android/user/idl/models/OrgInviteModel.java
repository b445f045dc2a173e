/*
 * Holds one invitation's id, its org's id and name and the inviter's nick; decode sets each from
 * its FieldId number.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an invitation into an org.
 */
public class OrgInviteModel implements Marshal {
    @FieldId(1)
    public Long inviteId;

    @FieldId(2)
    public Long orgId;

    @FieldId(3)
    public String orgName;

    @FieldId(4)
    public String inviterNick;

    @Override
    public void decode(int index, Object value) {
        // An unknown number is skipped, and a field never sent stays null.
        switch (index) {
            case 1:
                inviteId = (Long) value;
                break;
            case 2:
                orgId = (Long) value;
                break;
            case 3:
                orgName = (String) value;
                break;
            case 4:
                inviterNick = (String) value;
                break;
            default:
                break;
        }
    }
}
