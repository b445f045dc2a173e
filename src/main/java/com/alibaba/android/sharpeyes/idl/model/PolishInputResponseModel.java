/*
 * Carries no fields; decode ignores every number and value it is given.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The polished text.
 */
public class PolishInputResponseModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
