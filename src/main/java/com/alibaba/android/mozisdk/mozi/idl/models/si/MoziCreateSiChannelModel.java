package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * 创建si频道消息体，最多两个语言
 * Creating si channel message with up to two languages
 */
public final class MoziCreateSiChannelModel implements Marshal {
    /**
     * 第一条通道的语言
     * Language for the first channel
     */
    @FieldId(1)
    public String language1;

    /**
     * 第二条通道的语言
     * Language for the second channel
     */
    @FieldId(2)
    public String language2;

    public MoziCreateSiChannelModel() {
    }

    /**
     * Stores both languages as given. Null is allowed, and nothing checks that the two differ.
     */
    public MoziCreateSiChannelModel(String language1, String language2) {
        this.language1 = language1;
        this.language2 = language2;
    }

    /**
     * Ids 1 and 2 set language1 and language2. A non-String value throws ClassCastException, and
     * any other id leaves the object unchanged.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "-402817859")) { {$surgeonFlag.surgeon$dispatch("-402817859",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.language1 = (String)o;break;}case 2 : {this.language2 = (String)o;break;}}}

    private static transient ISurgeon $surgeonFlag;
}
