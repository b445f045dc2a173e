package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * 通道移除结果
 * Result of removing channel
 */
public final class MoziSiChannelRemoveResultModel implements Marshal {
    /**
     * 操作结果，1：成功，2：token不合法
     * Result of operating, 1 means ok, 2 means illegal token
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
     * code is cast as an Integer and cause as a String. Unknown ids are ignored, so a reply
     * without code leaves it null.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "-509925728")) { {$surgeonFlag.surgeon$dispatch("-509925728",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.code = (Integer)o;break;}case 2 : {this.cause = (String)o;break;}}}

    private static transient ISurgeon $surgeonFlag;
}
