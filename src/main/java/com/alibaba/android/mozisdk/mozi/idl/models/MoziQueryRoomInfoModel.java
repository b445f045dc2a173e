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

    /** Some of the members in the room now. */
    @FieldId(4)
    public java.util.List<MoziRoomUserModel> userList;

    /** How many members are in the room now. */
    @FieldId(5)
    public Integer activeUserNum;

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
            case 4:
                this.userList = (java.util.List<MoziRoomUserModel>) o;
                break;
            case 5:
                this.activeUserNum = (Integer) o;
                break;
            default:
                break;
        }
    }
}
