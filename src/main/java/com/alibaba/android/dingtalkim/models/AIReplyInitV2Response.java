package com.alibaba.android.dingtalkim.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The server's answer when an AI reply session starts: the transaction the replies belong to and
 * the strategy chosen.
 */
public class AIReplyInitV2Response implements Marshal {
    @FieldId(1)
    public String transactionId;

    @FieldId(2)
    public String strategyId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                transactionId = (String) value;
                break;
            case 2:
                strategyId = (String) value;
                break;
            default:
                break;
        }
    }
}
