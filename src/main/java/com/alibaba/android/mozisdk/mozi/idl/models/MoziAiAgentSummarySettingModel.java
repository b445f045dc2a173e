package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** An organization's default for the meeting AI summary. */
public final class MoziAiAgentSummarySettingModel implements Marshal {
    /** "enable", "disable" or "force_enable". */
    @FieldId(1)
    public String value;

    /** Who receives the summary (0: everyone in the meeting). */
    @FieldId(2)
    public Integer receiverType;

    /** 1 when every participant may start the summary, 0 when only the host may. */
    @FieldId(3)
    public Integer allowAllParticipantsStart;

    @Override
    public void decode(int transportId, Object o) {
        switch (transportId) {
            case 1:
                this.value = (String) o;
                break;
            case 2:
                this.receiverType = (Integer) o;
                break;
            case 3:
                this.allowAllParticipantsStart = (Integer) o;
                break;
            default:
                break;
        }
    }
}
