package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of one custom field of a member's org profile: its key, its shown name and value.
 */
public class OrgExtPropertyModel implements Marshal {
    @FieldId(1)
    public String itemKey;

    @FieldId(2)
    public String itemName;

    @FieldId(3)
    public String itemValue;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                itemKey = (String) value;
                break;
            case 2:
                itemName = (String) value;
                break;
            case 3:
                itemValue = (String) value;
                break;
            default:
                break;
        }
    }
}
