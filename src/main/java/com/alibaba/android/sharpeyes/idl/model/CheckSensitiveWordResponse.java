package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The answer of the sensitive-word check.
 */
public class CheckSensitiveWordResponse implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
