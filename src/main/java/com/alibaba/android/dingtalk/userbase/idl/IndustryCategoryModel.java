package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an industry an org may name as its own: its code and name.
 */
public class IndustryCategoryModel implements Marshal {
    @FieldId(1)
    public String code;

    @FieldId(2)
    public String name;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                code = (String) value;
                break;
            case 2:
                name = (String) value;
                break;
            default:
                break;
        }
    }
}
