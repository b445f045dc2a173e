package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The voice-print state of the user (status 0: still to be collected).
 */
public class VoicePrintModel implements Marshal {
    @FieldId(1)
    public Integer voicePrintStatus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                voicePrintStatus = (Integer) value;
                break;
            default:
                break;
        }
    }
}
