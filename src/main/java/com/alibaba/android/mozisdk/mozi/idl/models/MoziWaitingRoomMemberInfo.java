/*
 * Carries one waiting-room member, filled field by field through decode as each transport id
 * arrives. The ids 1 to 9 match the FieldId on each field. The member's names in other languages
 * arrive as a nested list of MoziMultilingualNickModel entries.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * A user in a meeting's waiting room, as the server pushes it: room, user, device, name (also in
 * other languages), avatar, when they joined and were last updated, and whether to announce them.
 */
public final class MoziWaitingRoomMemberInfo implements Marshal {
    @FieldId(1)
    public String roomId;

    @FieldId(2)
    public String uid;

    @FieldId(3)
    public String deviceId;

    @FieldId(4)
    public String nick;

    @FieldId(5)
    public String avatarMediaId;

    /**
     * joinTime and updateTime are boxed Longs, so either stays null if its field never arrives.
     */
    @FieldId(6)
    public Long joinTime;

    @FieldId(7)
    public Long updateTime;

    @FieldId(8)
    public Boolean showJoinNotice;

    @FieldId(9)
    public List<MoziMultilingualNickModel> multilingualNick;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int transportId, Object o) {
        // Unknown ids fall to default and are ignored. A value of the wrong type throws
        // ClassCastException, except in the list, whose element type is not checked here.
        switch (transportId) {
            case 1:
                this.roomId = (String) o;
                break;
            case 2:
                this.uid = (String) o;
                break;
            case 3:
                this.deviceId = (String) o;
                break;
            case 4:
                this.nick = (String) o;
                break;
            case 5:
                this.avatarMediaId = (String) o;
                break;
            case 6:
                this.joinTime = (Long) o;
                break;
            case 7:
                this.updateTime = (Long) o;
                break;
            case 8:
                this.showJoinNotice = (Boolean) o;
                break;
            case 9:
                this.multilingualNick = (List<MoziMultilingualNickModel>) o;
                break;
            default:
                break;
        }
    }
}
