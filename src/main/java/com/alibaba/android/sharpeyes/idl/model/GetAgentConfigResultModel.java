package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The agent configuration of the user.
 */
public class GetAgentConfigResultModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
