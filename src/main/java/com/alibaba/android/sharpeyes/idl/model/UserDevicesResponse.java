package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The devices bound by the user.
 */
public class UserDevicesResponse implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
