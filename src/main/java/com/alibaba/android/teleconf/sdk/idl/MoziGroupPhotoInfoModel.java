package com.alibaba.android.teleconf.sdk.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A meeting's group photo as the server tells it: its id and the member who takes it.
 */
public class MoziGroupPhotoInfoModel implements Marshal {
    @FieldId(1)
    public String groupPhotoId;

    @FieldId(2)
    public String photographerId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                groupPhotoId = (String) value;
                break;
            case 2:
                photographerId = (String) value;
                break;
            default:
                break;
        }
    }
}
