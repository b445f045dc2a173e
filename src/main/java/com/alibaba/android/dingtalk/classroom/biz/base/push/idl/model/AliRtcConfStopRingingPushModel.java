/*
 * Holds one decoded stop-ringing push. Each decode call sets the single field whose @FieldId
 * number equals the index; unknown indexes are ignored.
 */
package com.alibaba.android.dingtalk.classroom.biz.base.push.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Push that a meeting stopped ringing: the meeting, why (code and reason).
 */
public class AliRtcConfStopRingingPushModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public Long stopCode;

    @FieldId(3)
    public String stopReason;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                // The cast needs a Long, not an Integer. A null value leaves stopCode null, so
                // check it before unboxing.
                stopCode = (Long) value;
                break;
            case 3:
                stopReason = (String) value;
                break;
            default:
                break;
        }
    }
}
