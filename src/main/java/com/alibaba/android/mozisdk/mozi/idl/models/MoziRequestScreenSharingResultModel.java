package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.Marshal;

/** The meeting server's answer to a request to share the screen: its code, 0 when granted. */
public final class MoziRequestScreenSharingResultModel implements Marshal {
    public Integer code;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.code = (Integer) o;
        }
    }
}
