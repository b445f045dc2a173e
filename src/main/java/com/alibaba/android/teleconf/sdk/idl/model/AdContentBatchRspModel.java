package com.alibaba.android.teleconf.sdk.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * The answers of a batch request, one per slot that has content.
 */
public class AdContentBatchRspModel implements Marshal {
    @FieldId(1)
    public List<AdContentRspModel> rspModelList;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                rspModelList = (List<AdContentRspModel>) value;
                break;
            default:
                break;
        }
    }
}
