/*
 * Carries one session report: roomId, uid, a nested AgentConfigModel, deviceId, dialogId, sn and
 * loginType. decode stores each of the seven numbered values in its field.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Reports the assistant session of a device to the server.
 */
public class ReportFireeyeModel implements Marshal {
    @FieldId(1)
    public String roomId;

    @FieldId(2)
    public Long uid;

    /**
     * Number 3 must arrive as an AgentConfigModel object that is already built. decode only casts
     * it and does not read its content.
     */
    @FieldId(3)
    public AgentConfigModel agentConfigModel;

    @FieldId(4)
    public String deviceId;

    @FieldId(5)
    public String dialogId;

    @FieldId(6)
    public String sn;

    @FieldId(7)
    public String loginType;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                roomId = (String) value;
                break;
            case 2:
                uid = (Long) value;
                break;
            case 3:
                agentConfigModel = (AgentConfigModel) value;
                break;
            case 4:
                deviceId = (String) value;
                break;
            case 5:
                dialogId = (String) value;
                break;
            case 6:
                sn = (String) value;
                break;
            case 7:
                loginType = (String) value;
                break;
            // Values under numbers outside 1 to 7 are dropped without error.
            default:
                break;
        }
    }
}
