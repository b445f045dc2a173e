package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * Stores the agent configuration of the user.
 */
public class SetAgentConfigModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
