package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** A meeting user that a permission call names: the user and the device they joined from. */
public final class MoziPermissionUserModel implements Marshal {
    @FieldId(1)
    public String userId;

    @FieldId(2)
    public String deviceId;

    @Override
    public void decode(int transportId, Object o) {
        switch (transportId) {
            case 1:
                this.userId = (String) o;
                break;
            case 2:
                this.deviceId = (String) o;
                break;
            default:
                break;
        }
    }
}
