package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * 更新si会议链接卡片
 * Updating si config card
 */
public final class MoziSiChannelCardSendModel implements Marshal {
    /**
     * 请求id
     * request ID
     */
    @FieldId(1)
    public String requestId;

    /**
     * 会议id
     * 应用层自定义，系统会记录映射关系，用于标识配置卡应该更新的卡片
     * Customized by the app. System records the mapping from meeting ID, to identify the relative config card
     */
    @FieldId(2)
    public String conferenceId;

    /**
     * 数据同步会话id，用于标识配置更新事件，该参数会传递给回调接口
     * Id for synchronizing data, for the tag of updating configuration event, that is forwarded to callback function
     */
    @FieldId(3)
    public String conversationId;

    /**
     * 创建完成后返回的房间号
     * Room code returned after creation
     */
    @FieldId(4)
    public String translatorRoomCode;

    /**
     * Ids 1 to 4 set requestId, conferenceId, conversationId and translatorRoomCode, in
     * declaration order, all as Strings. A null value clears the field, and unknown ids change
     * nothing. A hook under this key replaces the whole switch.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "2144939465")) {$surgeonFlag.surgeon$dispatch("2144939465",new Object[]{this,transportId,o});return;} switch(transportId) {case 1 : {this.requestId = (String)o;break;}case 2 : {this.conferenceId = (String)o;break;}case 3 : {this.conversationId = (String)o;break;}case 4 : {this.translatorRoomCode = (String)o;break;}}}

    /**
     * Static, so one hook covers every instance.
     */
    private static transient ISurgeon $surgeonFlag;
}
