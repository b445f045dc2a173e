package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The model resources to download for this system and app version.
 */
public class GetFireeyeModelResourceResponse implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
