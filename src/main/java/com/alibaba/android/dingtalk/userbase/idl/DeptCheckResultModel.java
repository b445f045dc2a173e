package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a department check: the department, whether it may be deleted and the text that
 * explains why not.
 */
public class DeptCheckResultModel implements Marshal {
    @FieldId(1)
    public Long deptId;

    @FieldId(2)
    public String deptName;

    @FieldId(3)
    public Boolean canDelete;

    @FieldId(4)
    public String content;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                deptId = (Long) value;
                break;
            case 2:
                deptName = (String) value;
                break;
            case 3:
                canDelete = (Boolean) value;
                break;
            case 4:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
