package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The answer to a stored agent configuration.
 */
public class SetAgentConfigResponseModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
