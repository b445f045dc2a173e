package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.Marshal;

/**
 * The server's answer to a session report.
 */
public class ReportFireeyeResponseModel implements Marshal {
    @Override
    public void decode(int index, Object value) {
    }
}
