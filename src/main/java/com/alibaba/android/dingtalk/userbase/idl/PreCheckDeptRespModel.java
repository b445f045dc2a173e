package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of the check before deleting departments: whether it may go on, and why not.
 */
public class PreCheckDeptRespModel implements Marshal {
    @FieldId(1)
    public Boolean canDelete;

    @FieldId(2)
    public String reason;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                canDelete = (Boolean) value;
                break;
            case 2:
                reason = (String) value;
                break;
            default:
                break;
        }
    }
}
