/*
 * Holds a request ID, a conference ID and a translator room code for removing a channel, set
 * through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * 通道移除
 * Removing channels
 */
public final class MoziSiChannelRemoveModel implements Marshal {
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
     * 翻译室号
     * Translation room number
     */
    @FieldId(3)
    public String translatorRoomCode;

    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "1686466621")) { {$surgeonFlag.surgeon$dispatch("1686466621",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.requestId = (String)o;break;}case 2 : {this.conferenceId = (String)o;break;}case 3 : {this.translatorRoomCode = (String)o;break;}}}

    /**
     * Static and shared; decode forwards here whenever InstrumentAPI.support accepts it.
     */
    private static transient ISurgeon $surgeonFlag;
}
