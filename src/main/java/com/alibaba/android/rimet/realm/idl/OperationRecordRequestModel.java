package com.alibaba.android.rimet.realm.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** What the user did with an operation task (type VIEW or CLICK), for the org's corp id. */
public class OperationRecordRequestModel implements Marshal {
    @FieldId(1)
    public String corpId;
    @FieldId(2)
    public String taskId;
    @FieldId(3)
    public String type;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                corpId = (String) value;
                break;
            case 2:
                taskId = (String) value;
                break;
            case 3:
                type = (String) value;
                break;
            default:
                break;
        }
    }
}
