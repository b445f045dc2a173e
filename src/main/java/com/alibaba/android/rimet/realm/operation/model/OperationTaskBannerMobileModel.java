/*
 * Mobile banner payload: a guide list plus a duration. The raw List cast checks only that the
 * value is a list; element types are checked when the elements are read.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

public class OperationTaskBannerMobileModel implements Marshal {
    @FieldId(1)
    public List<OperationTaskBannerMobileGuideModel> guideList;
    @FieldId(2)
    public Integer duration;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                guideList = (List) value;
                break;
            }
            case 2: {
                duration = (Integer) value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
