package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** A scheduled meeting room as the room query answers it. */
public final class MoziQueryRoomInfoModel implements Marshal {
    /** The room's id across its occurrences. */
    @FieldId(1)
    public String logicalRoomId;

    /** The page that shows the meeting's details. */
    @FieldId(2)
    public String detailUrl;

    /** True when the meeting repeats. */
    @FieldId(3)
    public Boolean recurrenceRoomFlag;

    @Override
    public void decode(int transportId, Object o) {
        switch (transportId) {
            case 1:
                this.logicalRoomId = (String) o;
                break;
            case 2:
                this.detailUrl = (String) o;
                break;
            case 3:
                this.recurrenceRoomFlag = (Boolean) o;
                break;
            default:
                break;
        }
    }
}
