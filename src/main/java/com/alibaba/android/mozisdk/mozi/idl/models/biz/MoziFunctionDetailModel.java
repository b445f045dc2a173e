package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** The state of one paid business function of a meeting. */
public final class MoziFunctionDetailModel implements Marshal {
    /** The function's status; 1 when it is available. */
    @FieldId(1)
    public Integer status;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.status = (Integer) o;
        }
    }
}
