/*
 * Names one department of one org, filled in by decode by field number. Unknown numbers are
 * ignored.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a department of an org.
 */
public class OrgDeptModel implements Marshal {
    /**
     * Both ids are boxed and stay null when not sent, so unboxing them needs a null check first.
     */
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long deptId;

    @FieldId(3)
    public String deptName;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                deptId = (Long) value;
                break;
            case 3:
                deptName = (String) value;
                break;
            default:
                break;
        }
    }
}
