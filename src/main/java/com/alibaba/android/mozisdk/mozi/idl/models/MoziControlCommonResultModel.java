package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.Marshal;

/** The result of a meeting control call (such as changing the spoken language): the server's code. */
public final class MoziControlCommonResultModel implements Marshal {
    public Integer code;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.code = (Integer) o;
        }
    }
}
