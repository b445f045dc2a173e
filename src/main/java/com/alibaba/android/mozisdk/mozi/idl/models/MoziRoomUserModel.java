package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** A member of a meeting room as the room query lists them: name and avatar. */
public final class MoziRoomUserModel implements Marshal {
    @FieldId(1)
    public String nick;

    @FieldId(2)
    public String avatarMediaId;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.nick = (String) o;
        } else if (transportId == 2) {
            this.avatarMediaId = (String) o;
        }
    }
}
