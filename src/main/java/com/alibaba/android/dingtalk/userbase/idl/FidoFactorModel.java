package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** A login factor sent with a FIDO (device key) login: its code and the scene it is used in. */
public final class FidoFactorModel implements Marshal {
    @FieldId(1)
    public String factorCode;

    @FieldId(2)
    public String scene;

    @Override
    public void decode(int transportId, Object o) {
        switch (transportId) {
            case 1:
                this.factorCode = (String) o;
                break;
            case 2:
                this.scene = (String) o;
                break;
            default:
                break;
        }
    }
}
