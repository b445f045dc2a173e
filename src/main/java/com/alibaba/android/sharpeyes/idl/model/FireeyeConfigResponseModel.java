/*
 * Wraps a single VoicePrintModel. decode takes it from field number 1 by casting, so any other
 * kind of object under that number throws ClassCastException.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The assistant configuration of a device.
 */
public class FireeyeConfigResponseModel implements Marshal {
    @FieldId(1)
    public VoicePrintModel voicePrintModel;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                voicePrintModel = (VoicePrintModel) value;
                break;
            default:
                break;
        }
    }
}
