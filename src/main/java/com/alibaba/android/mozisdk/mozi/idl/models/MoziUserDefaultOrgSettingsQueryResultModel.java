package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** An organization's default meeting settings. */
public final class MoziUserDefaultOrgSettingsQueryResultModel implements Marshal {
    /** The AI summary default, or null when the organization has none. */
    @FieldId(1)
    public MoziAiAgentSummarySettingModel aiAgentSummarySetting;

    @Override
    public void decode(int transportId, Object o) {
        if (transportId == 1) {
            this.aiAgentSummarySetting = (MoziAiAgentSummarySettingModel) o;
        }
    }
}
