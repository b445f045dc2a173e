package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** The slogan banner a meeting shows. */
public final class MoziMeetingSloganModel implements Marshal {
    /** The slogan's text. */
    @FieldId(1)
    public String sloganContent;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.sloganContent = (String) o;
        }
    }
}
