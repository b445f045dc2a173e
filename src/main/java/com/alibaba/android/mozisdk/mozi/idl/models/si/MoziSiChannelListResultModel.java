package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * 通道查询结果
 * Query result of channels
 */
public final class MoziSiChannelListResultModel implements Marshal {

    /**
     * 更新的结果，1：成功，2：token不合法
     * Result for updating, 1 means ok, 2 means illegal token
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
     * 指定会议的通道列表
     * Channel list for a meeting
     */
    @FieldId(3)
    public List<MoziSiChannelModel> channelList;

    /**
     * 该会议支持的最大通道数量
     * Max number of channels supported
     */
    @FieldId(4)
    public Integer maxChannelCount;

    /**
     * code and maxChannelCount are Integers and stay null when not sent, so unboxing them needs a
     * null check. The channel list is cast without checking its elements. Unknown ids are ignored.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "-234083450")) {$surgeonFlag.surgeon$dispatch("-234083450",new Object[]{this,transportId,o});return;} switch(transportId) {case 1 : {this.code = (Integer)o;break;}case 2 : {this.cause = (String)o;break;}case 3 : {this.channelList = (List<MoziSiChannelModel>)o;break;}case 4 : {this.maxChannelCount = (Integer)o;break;}}}

    /**
     * Static, so one hook covers every instance.
     */
    private static transient ISurgeon $surgeonFlag;
}
