/*
 * Lists the departments and user ids a query filter names, filled in by decode by field number.
 * Either list stays null when it is not sent.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of which people a directory query leaves out or keeps to.
 */
public class FilterModel implements Marshal {
    @FieldId(1)
    public List<Long> deptIds;

    @FieldId(2)
    public List<Long> excludeUids;

    /**
     * Generic types are erased at run time, so these casts only check that the value is a List.
     * The element type is not verified here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                deptIds = (List<Long>) value;
                break;
            case 2:
                excludeUids = (List<Long>) value;
                break;
            default:
                break;
        }
    }
}
