package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** Asks for an organization's default meeting settings of one scene. */
public final class MoziUserDefaultOrgSettingsQuery implements Marshal {
    /** The settings asked for, e.g. "ai_agent_summary_personal". */
    @FieldId(1)
    public String scene;

    @FieldId(2)
    public Long orgId;

    @Override
    public void decode(int transportId, Object o) {
        switch (transportId) {
            case 1:
                this.scene = (String) o;
                break;
            case 2:
                this.orgId = (Long) o;
                break;
            default:
                break;
        }
    }
}
