package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of the basic facts of an org member: who, under which staff id and title.
 */
public class OrgEmployeeBaseModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public String staffId;

    @FieldId(4)
    public String title;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                name = (String) value;
                break;
            case 3:
                staffId = (String) value;
                break;
            case 4:
                title = (String) value;
                break;
            default:
                break;
        }
    }
}
