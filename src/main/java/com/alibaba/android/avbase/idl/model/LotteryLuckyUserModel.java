/*
 * One winner as decoded by the IDL layer; each decode() index equals the matching field's
 * @FieldId.
 */
package com.alibaba.android.avbase.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of one winner of a live-stream lottery.
 */
public class LotteryLuckyUserModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String nick;

    @FieldId(3)
    public String avatarMediaId;

    /**
     * Index 1 must carry a Long, not an Integer, or the cast throws. Unknown indexes are ignored.
     */
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                nick = (String) value;
                break;
            case 3:
                avatarMediaId = (String) value;
                break;
            default:
                break;
        }
    }
}
