package com.alibaba.android.dingtalk.classroom.biz.base.push.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A push of the classroom meeting service; only the part of its kind is set.
 */
public class AliRtcConfPushModel implements Marshal {
    @FieldId(1)
    public AliRtcConfStopRingingPushModel moziStopRingingPushModel;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                moziStopRingingPushModel = (AliRtcConfStopRingingPushModel) value;
                break;
            default:
                break;
        }
    }
}
