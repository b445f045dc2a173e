package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * 修改通道结果
 * Result of modifying channels
 */
public final class MoziSiChannelResultModel implements Marshal {
    /**
     * 本次更新的结果，1：成功，2：token不合法
     * Result of updating， 1 means ok, 2 means illegal token
     */
    @FieldId(1)
    public Integer code;

    /**
     * 错误原因
     * Reason of error
     */
    @FieldId(2)
    public String cause;

    /**
     * 指定会议的通道列表 If failed, it will be the original channel list
     * Channel list of a meeting
     */
    @FieldId(3)
    public List<MoziSiChannelModel> channelList;

    /**
     * Id 3 replaces channelList with the decoded list, cast without checking its elements. Ids 1
     * and 2 set code and cause, and unknown ids are ignored.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "1839264260")) { {$surgeonFlag.surgeon$dispatch("1839264260",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.code = (Integer)o;break;}case 2 : {this.cause = (String)o;break;}case 3 : {this.channelList = (List<MoziSiChannelModel>)o;break;}}}

    /**
     * Shared by all instances and checked first in decode.
     */
    private static transient ISurgeon $surgeonFlag;
}
