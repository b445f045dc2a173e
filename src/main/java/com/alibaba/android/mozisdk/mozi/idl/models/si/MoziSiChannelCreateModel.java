package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * 添加通道
 * Add channel
 */
public final class MoziSiChannelCreateModel implements Marshal {
    /**
     * 请求id
     * request id
     */
    @FieldId(1)
    public String requestId;

    /**
     * 会议id，用于唯一标识这场会议的事件通道 如果是线上会议就是群id 见面会就是conferenceId
     * Id for meeting, to uniquely identify event channel of the meeting, conferenceId of face meeting, or group id of online conference
     */
    @FieldId(2)
    public String conferenceId;

    /**
     * 添加的通道列表，如果传递语言有改变或者去除，也传递在列表中。 不管操作成功还是失败，系统都会在该会议的事件通道下推送通道变更的消息，包含所有会议已存在的通道列表。
     * Channels list, any change in the languages should include in this parameter. No matter success or fail for manipulation, system will push event about changing in this
     * meeting, including all existing channel of the meeting
     */
    @FieldId(3)
    public List<MoziCreateSiChannelModel> createChannelModelList;

    /**
     * Id 3 is cast to List without checking its elements. A list of other types only fails later,
     * when an element is read as MoziCreateSiChannelModel. The list is stored as passed, not
     * copied. Ids 1 and 2 set requestId and conferenceId.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "-775146299")) { {$surgeonFlag.surgeon$dispatch("-775146299",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.requestId = (String)o;break;}case 2 : {this.conferenceId = (String)o;break;}case 3 : {this.createChannelModelList = (List<MoziCreateSiChannelModel>)o;break;}}}

    /**
     * Shared by all instances and checked first in decode.
     */
    private static transient ISurgeon $surgeonFlag;
}
