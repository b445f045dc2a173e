/*
 * Holds a request ID and a conference ID for a channel query, set one field at a time through
 * decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * 通道查询
 * Query for channels
 */
public final class MoziSiChannelQueryModel implements Marshal {
    /**
     * 请求id
     * request ID
     */
    @FieldId(1)
    public String requestId;

    /**
     * 会议id
     * Id for meeting
     */
    @FieldId(2)
    public String conferenceId;

    /**
     * Transport ID 1 sets requestId and 2 sets conferenceId; any other ID changes nothing, and a
     * call that the surgeon flag supports is passed to its dispatch with no field set.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "775616507")) { {$surgeonFlag.surgeon$dispatch("775616507",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.requestId = (String)o;break;}case 2 : {this.conferenceId = (String)o;break;}}}

    private static transient ISurgeon $surgeonFlag;
}
