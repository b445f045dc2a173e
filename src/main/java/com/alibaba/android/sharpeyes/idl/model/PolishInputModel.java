package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * A text to be polished by the agent.
 */
public class PolishInputModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
