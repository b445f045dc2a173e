package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * si频道设置 si channel configuration
 */
public final class MoziSiChannelModel implements Marshal {
    /**
     * 通道创建来源：预设通道 Source of channel creation: preset channel
     */
    public static final int SOURCE_PRE_CONF = 0;
    /**
     * 通道创建来源：会中添加 Source of channel creation: adding while meeting
     */
    public static final int SOURCE_IN_CONF = 1;

    /**
     * 频道id，需要保证唯一
     * Channel id needs to be unique
     */
    @FieldId(1)
    public String translatorRoomCode;

    /**
     * 第一个语言类型
     * Type of First language
     */
    @FieldId(2)
    public String language1;

    /**
     * 第二个语言类型
     * Type of Second language
     */
    @FieldId(3)
    public String language2;

    /**
     * 频道数据的来源，是预设，还是会中添加,缺省0:预设 / 1:会中添加
     * Data source of channel, preset or added in meeting, default 0:preset 1:adding in meeting
     *
     * @see #SOURCE_PRE_CONF
     * @see #SOURCE_IN_CONF
     */
    @FieldId(4)
    public Integer source;

    /**
     * source stays null when id 4 is not sent, so a reader must map null to the documented default
     * 0 itself. Comparing it with == to SOURCE_PRE_CONF or SOURCE_IN_CONF unboxes it and throws
     * NullPointerException on null. Ids 1 to 3 set translatorRoomCode and the two languages.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "-1374644575")) {$surgeonFlag.surgeon$dispatch("-1374644575",new Object[]{this,transportId,o});return;} switch(transportId) {case 1 : {this.translatorRoomCode = (String)o;break;}case 2 : {this.language1 = (String)o;break;}case 3 : {this.language2 = (String)o;break;}case 4 : {this.source = (Integer)o;break;}}}

    /**
     * Shared by all instances and checked first in decode.
     */
    private static transient ISurgeon $surgeonFlag;
}
