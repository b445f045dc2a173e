package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** The answer to calling the assistant's agent into a meeting: the agent's user id. */
public final class MoziCallFieryGoldenEyesAgentResultModel implements Marshal {
    @FieldId(1)
    public Long agentUid;

    @Override
    public void decode(int seq, Object var) {
        if (seq == 1) {
            this.agentUid = (Long) var;
        }
    }
}
