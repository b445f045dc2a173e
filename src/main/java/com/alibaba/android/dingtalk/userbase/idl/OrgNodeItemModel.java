package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of one node of an org's tree: a department or a member, by its type.
 */
public class OrgNodeItemModel implements Marshal {
    /** 1 for a department, 2 for a member. */
    @FieldId(1)
    public Integer nodeType;

    @FieldId(2)
    public OrgDeptModel dept;

    @FieldId(3)
    public OrgEmployeeModel employee;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                nodeType = (Integer) value;
                break;
            case 2:
                dept = (OrgDeptModel) value;
                break;
            case 3:
                employee = (OrgEmployeeModel) value;
                break;
            default:
                break;
        }
    }
}
