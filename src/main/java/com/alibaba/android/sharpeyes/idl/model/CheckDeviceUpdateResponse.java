package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The firmware update of a device, if any.
 */
public class CheckDeviceUpdateResponse implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
