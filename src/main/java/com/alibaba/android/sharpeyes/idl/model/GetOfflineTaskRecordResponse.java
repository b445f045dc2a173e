/*
 * Returns the user's task records as one list in field 1.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * The offline tasks of the user.
 */
public class GetOfflineTaskRecordResponse implements Marshal {
    @FieldId(1)
    public List<OfflineTaskRecordModel> offlineTaskRecordModels;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // The cast to List<OfflineTaskRecordModel> is unchecked and does not test the
                // elements. An element of the wrong type fails only when it is read.
                offlineTaskRecordModels = (List<OfflineTaskRecordModel>) value;
                break;
            default:
                break;
        }
    }
}
