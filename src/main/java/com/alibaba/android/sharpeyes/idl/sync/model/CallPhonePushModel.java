/*
 * Push payload naming the requesting user and the contact to ring, by id and by display name;
 * decode fills the three fields by tags 1 to 3 and ignores any other tag, so absent fields stay
 * null.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The agent asks to phone a contact.
 */
public class CallPhonePushModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public Long targetUid;

    @FieldId(3)
    public String targetName;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                targetUid = (Long) value;
                break;
            case 3:
                targetName = (String) value;
                break;
            default:
                break;
        }
    }
}
