/*
 * Carries an org and the departments to check before deleting them; decode sets orgId for index 1
 * and deptIds for index 2.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of departments about to be deleted, to be checked first.
 */
public class PreCheckDeptReqModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public List<Long> deptIds;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                // The generic cast checks no elements, so a non-Long element fails only when it is
                // read.
                deptIds = (List<Long>) value;
                break;
            default:
                break;
        }
    }
}
