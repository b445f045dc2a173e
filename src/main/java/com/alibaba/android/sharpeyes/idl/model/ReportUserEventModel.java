/*
 * Describes one event: its name, Integer status, cost and role, the uid, the dialog and room it
 * belongs to, an error reason and extra info. decode fills the nine fields by number, one value
 * per call.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * One user event of the assistant (name, status, role and cost in milliseconds).
 */
public class ReportUserEventModel implements Marshal {
    @FieldId(1)
    public String eventName;

    @FieldId(2)
    public Integer eventStatus;

    /**
     * An Integer, so a cost sent as a Long under number 3 fails the cast in decode, even when the
     * number is small.
     */
    @FieldId(3)
    public Integer eventCost;

    @FieldId(4)
    public Long uid;

    @FieldId(5)
    public String dialogId;

    @FieldId(6)
    public String roomId;

    /**
     * Stays null unless number 7 is decoded.
     */
    @FieldId(7)
    public String errorReason;

    @FieldId(8)
    public Integer eventRole;

    @FieldId(9)
    public String extraInfo;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                eventName = (String) value;
                break;
            case 2:
                eventStatus = (Integer) value;
                break;
            case 3:
                eventCost = (Integer) value;
                break;
            case 4:
                uid = (Long) value;
                break;
            case 5:
                dialogId = (String) value;
                break;
            case 6:
                roomId = (String) value;
                break;
            case 7:
                errorReason = (String) value;
                break;
            case 8:
                eventRole = (Integer) value;
                break;
            case 9:
                extraInfo = (String) value;
                break;
            default:
                break;
        }
    }
}
