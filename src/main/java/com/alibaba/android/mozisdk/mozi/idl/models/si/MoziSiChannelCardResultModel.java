package com.alibaba.android.mozisdk.mozi.idl.models.si;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * si上屏对应回包
 * Si response
 */
public final class MoziSiChannelCardResultModel implements Marshal {
    /**
     * 本次更新的结果，1：成功，2：token不合法
     * 更新成功 表示 channel的配置卡片已经上屏，用户可以在桌面看到新上屏的卡卡片 原有频道的卡片都会被顶下去
     * Updating result, 1 means OK, 2 means illegal token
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
     * 上屏成功的配置卡卡片id，更新成功的时候会返回
     * Card UUID of si configuration card that was on screen successfully, will return to client if succeeded to create
     */
    @FieldId(3)
    public String cardInstanceId;

    /**
     * Id 1 sets code as an Integer, and ids 2 and 3 set cause and cardInstanceId as Strings.
     * Fields that are never sent stay null, so check code for null before unboxing it.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "258820436")) { {$surgeonFlag.surgeon$dispatch("258820436",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.code = (Integer)o;break;}case 2 : {this.cause = (String)o;break;}case 3 : {this.cardInstanceId = (String)o;break;}}}

    /**
     * Shared by all instances and checked first in decode.
     */
    private static transient ISurgeon $surgeonFlag;
}
