/*
 * Carries a department's org and own ids, its parent, name and manager uids; decode sets each
 * field by its FieldId number and ignores any other number.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a department with its place in the org and its manager.
 */
public class OrgDeptExtensionModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long deptId;

    @FieldId(3)
    public Long parentId;

    @FieldId(4)
    public String deptName;

    @FieldId(5)
    public List<Long> managerUids;

    @SuppressWarnings("unchecked")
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
                parentId = (Long) value;
                break;
            case 4:
                deptName = (String) value;
                break;
            case 5:
                // The cast is unchecked, so the elements are checked only when read as Long; a
                // list holding other types fails at that read, not here.
                managerUids = (List<Long>) value;
                break;
            default:
                break;
        }
    }
}
