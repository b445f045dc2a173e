package com.alibaba.android.dingtalk.videokit.monitor.sls.rpc;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** Asks the server for log service settings: for which source (e.g. "player"). */
public class GetSLSConfigReqModel implements Marshal {
    @FieldId(1)
    public String source;

    @Override
    public void decode(int index, Object value) {
        if (index == 1) {
            source = (String) value;
        }
    }
}
