/*
 * Holds an org's management state, filled in by decode by field number. Each field stays null when
 * it is not sent.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org's management state: whether it is being dissolved, and when.
 */
public class OrgManageInfoModel implements Marshal {
    /**
     * A Boolean, so null (not sent) differs from false. Treat it with care before unboxing.
     */
    @FieldId(1)
    public Boolean inRemoveProcess;

    @FieldId(2)
    public Long removeActionDate;

    @FieldId(3)
    public Integer authStatus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                inRemoveProcess = (Boolean) value;
                break;
            case 2:
                removeActionDate = (Long) value;
                break;
            case 3:
                authStatus = (Integer) value;
                break;
            default:
                break;
        }
    }
}
