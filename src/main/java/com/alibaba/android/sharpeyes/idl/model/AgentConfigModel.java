/*
 * Holds two nullable agent switches filled by decode, which maps field index 1 to enableS2S and
 * index 2 to enableVoicePrint.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The agent switches of a session: speech to speech and voice print.
 */
public class AgentConfigModel implements Marshal {
    @FieldId(1)
    public Boolean enableS2S;

    @FieldId(2)
    public Boolean enableVoicePrint;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                enableS2S = (Boolean) value;
                break;
            case 2:
                enableVoicePrint = (Boolean) value;
                break;
            // Any other index is ignored.
            default:
                break;
        }
    }
}
