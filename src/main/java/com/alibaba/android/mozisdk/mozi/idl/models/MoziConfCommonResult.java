package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.Marshal;

/** The plain result of a meeting control call: success carries no fields the client reads. */
public final class MoziConfCommonResult implements Marshal {
    @Override
    public void decode(int transportId, Object o) {
    }
}
