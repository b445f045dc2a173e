/*
 * A department and its sub-departments, nested to any depth, because children hold the same type.
 * decode fills one level at a time by field number.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a department to create, with the departments under it.
 */
public class OrgDeptNodeModel implements Marshal {
    @FieldId(1)
    public String deptName;

    @FieldId(2)
    public List<OrgDeptNodeModel> children;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                deptName = (String) value;
                break;
            case 2:
                // A null children list means no sub-departments were sent. Code that walks the
                // tree must handle it as well as an empty list.
                children = (List<OrgDeptNodeModel>) value;
                break;
            default:
                break;
        }
    }
}
